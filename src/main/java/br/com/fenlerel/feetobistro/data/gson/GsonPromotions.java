/*
 * Wraps a promotions reply whose ReturnData array is read into a list of WsPromotion; the list
 * stays null when ReturnData is missing or null.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsPromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonPromotions extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsPromotion> mWsPromotionList;

    public GsonPromotions() {
    }

    public List<WsPromotion> getPromotionList() {
        return mWsPromotionList;
    }
}
