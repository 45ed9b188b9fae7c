/*
 * Pairs each delivery option with a fixed integer code that getValue returns.
 */
package br.com.fenlerel.feetobistro.business.order;

public enum DeliveryType {

    DELIVERY(1),
    NO_DELIVERY(2);

    private int value;

    DeliveryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
