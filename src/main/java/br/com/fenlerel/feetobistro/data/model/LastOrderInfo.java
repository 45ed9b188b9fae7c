/*
 * Stores a delivery address split into street, number, complement, reference, city and state, plus
 * a phone number, as a Realm row identified by id.
 */
package br.com.fenlerel.feetobistro.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LastOrderInfo extends RealmObject {

    /**
     * Realm allows only one stored row per id value.
     */
    @PrimaryKey
    int id;

    /**
     * Each address part is a free-form string with no validation here; any of them may be null.
     */
    private String addressStreet;

    private String addressNumber;

    private String addressComplement;

    private String addressReference;

    private String addressCity;

    private String addressState;

    private String phoneNumber;

//region Accessors

    public int getId() {
        return id;
    }

    /**
     * On an object already managed by Realm, this and every other setter must run inside a write
     * transaction.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getAddressComplement() {
        return addressComplement;
    }

    public void setAddressComplement(String addressComplement) {
        this.addressComplement = addressComplement;
    }

    public String getAddressReference() {
        return addressReference;
    }

    public void setAddressReference(String addressReference) {
        this.addressReference = addressReference;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    /**
     * The phone number is kept as text, so formatting characters and leading zeros survive.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
//endregion
}
