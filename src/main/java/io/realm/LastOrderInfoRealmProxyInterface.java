/*
 * Declares a realmGet$/realmSet$ accessor pair for each stored field of the last-order record: an
 * id, the address parts and a phone number.
 */
package io.realm;

public interface LastOrderInfoRealmProxyInterface {
    /**
     * The id is a primitive int, so unlike the boxed ids of the other records it can never be
     * null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$addressCity();
    public void realmSet$addressCity(String value);
    public String realmGet$addressState();
    public void realmSet$addressState(String value);
    public String realmGet$addressStreet();
    public void realmSet$addressStreet(String value);
    public String realmGet$addressNumber();
    public void realmSet$addressNumber(String value);
    public String realmGet$addressComplement();
    public void realmSet$addressComplement(String value);
    public String realmGet$addressReference();
    public void realmSet$addressReference(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
}
