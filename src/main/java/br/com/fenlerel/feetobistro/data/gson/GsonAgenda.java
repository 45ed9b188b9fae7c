/*
 * Wraps a server reply whose ReturnData object is read into a WsAgenda, next to the status and
 * message fields inherited from GsonCommon.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsAgenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonAgenda extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private WsAgenda mWsAgenda;

    public GsonAgenda() {
    }

    public WsAgenda getAgenda() {
        return mWsAgenda;
    }
}
