/*
 * Wraps an order reply whose single ReturnData object is read into a WsOrderItem, left null when
 * absent, with inherited status checks.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsOrderItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonOrder extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private WsOrderItem mWsOrderItem;

    public GsonOrder() {
    }

    public WsOrderItem getOrderItem() {
        return mWsOrderItem;
    }
}
