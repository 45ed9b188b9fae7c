/*
 * Receive-only Wi-Fi details of the store: Gson reads Id, SSID and Password from the response and
 * never writes them back.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * The store's Wi-Fi network. Lombok keeps the capitals of SSID in getSSID.
 */
@Getter
@Setter
public class WsWifi {

    @SerializedName("Id")
    @Expose(serialize = false)
    private Long id;

    @SerializedName("SSID")
    @Expose(serialize = false)
    private String SSID;

    @SerializedName("Password")
    @Expose(serialize = false)
    private String password;
}
