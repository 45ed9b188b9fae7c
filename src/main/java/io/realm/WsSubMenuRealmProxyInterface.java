/*
 * Declares realmGet$/realmSet$ accessor pairs for each stored field of a sub-menu item, which
 * points to its category through categoryMenuId.
 */
package io.realm;

public interface WsSubMenuRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * The price is held as a String, not a number, so any arithmetic needs parsing first.
     */
    public String realmGet$price();
    public void realmSet$price(String value);
    public Long realmGet$categoryMenuId();
    public void realmSet$categoryMenuId(Long value);
    public String realmGet$photoPath();
    public void realmSet$photoPath(String value);
    public Boolean realmGet$hasOrder();
    public void realmSet$hasOrder(Boolean value);
    public Long realmGet$databaseId();
    public void realmSet$databaseId(Long value);
}
