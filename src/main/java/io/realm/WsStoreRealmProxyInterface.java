/*
 * Declares realmGet$/realmSet$ accessor pairs for every stored field of a store record: ids, name
 * and descriptions, coordinates, contact details, opening hours, delivery settings and an ordering
 * flag. All fields use boxed or String types, so any of them can hold null.
 */
package io.realm;

public interface WsStoreRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$storeMasterId();
    public void realmSet$storeMasterId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    /**
     * CNPJ, HasDelivery and DeliveryCost keep their capitalization in the accessor names, so
     * callers must match it exactly.
     */
    public String realmGet$CNPJ();
    public void realmSet$CNPJ(String value);
    public String realmGet$descriptionBeforeOrder();
    public void realmSet$descriptionBeforeOrder(String value);
    public String realmGet$paymentTypeDesc();
    public void realmSet$paymentTypeDesc(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * The phone list and the work-time description list are each held as one String, not a
     * collection.
     */
    public String realmGet$phoneList();
    public void realmSet$phoneList(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$worktimeDescList();
    public void realmSet$worktimeDescList(String value);
    /**
     * Opening and closing times are Strings, not time values, so comparing them needs parsing
     * first.
     */
    public String realmGet$worktimeBegin();
    public void realmSet$worktimeBegin(String value);
    public String realmGet$worktimeEnd();
    public void realmSet$worktimeEnd(String value);
    public String realmGet$descriptionDeliveryArea();
    public void realmSet$descriptionDeliveryArea(String value);
    public Boolean realmGet$HasDelivery();
    public void realmSet$HasDelivery(Boolean value);
    public Boolean realmGet$hasOrder();
    public void realmSet$hasOrder(Boolean value);
    public Double realmGet$DeliveryCost();
    public void realmSet$DeliveryCost(Double value);
}
