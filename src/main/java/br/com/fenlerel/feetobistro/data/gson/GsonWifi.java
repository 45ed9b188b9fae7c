/*
 * Wraps a reply whose ReturnData object is read into a WsWifi, left null when absent, plus
 * inherited status fields.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsWifi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonWifi extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private WsWifi mWifi;

    public GsonWifi() {
    }

    public WsWifi getWifi() {
        return mWifi;
    }
}
