/*
 * Wraps a reply whose ReturnData array is read into a list of WsOrder; the list stays null when
 * ReturnData is missing or null.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonOrderList extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsOrder> mWsOrderList;

    public GsonOrderList() {
    }

    public List<WsOrder> getOrderList() {
        return mWsOrderList;
    }
}
