/*
 * Wraps an authentication reply whose ReturnData object becomes a WsUser; status checks such as
 * isTokenValid come from GsonCommon.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonAuthenticate extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private WsUser mUser;

    public GsonAuthenticate() {
    }

    public WsUser getUser() {
        return mUser;
    }
}
