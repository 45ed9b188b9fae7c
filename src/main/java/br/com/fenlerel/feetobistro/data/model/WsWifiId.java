/*
 * Carries a single WifiId value, which Gson both reads and writes because of its plain @Expose.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class WsWifiId implements Serializable {

    @SerializedName("WifiId")
    @Expose
    private Long wifiId;

}
