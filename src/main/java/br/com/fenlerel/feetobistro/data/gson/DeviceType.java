/*
 * Fixes one integer code per device platform; only the values passed to the constructor matter,
 * not the order of the constants.
 */
package br.com.fenlerel.feetobistro.data.gson;

/**
 * Device kinds the web service knows. getValue() gives each kind's integer code.
 */
public enum DeviceType {

    ANDROID(1),
    IOS(2);

    private int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
