/*
 * Wraps a reply whose ReturnData array is read into a list of WsStore; the list stays null when
 * ReturnData is missing or null.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonStoreList extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsStore> mWsStoreList;

    public GsonStoreList() {
    }

    public List<WsStore> getStoreList() {
        return mWsStoreList;
    }
}
