/*
 * Builds the coupon-code request body and reads back the code string returned in ReturnData.
 */
package br.com.fenlerel.feetobistro.data.gson;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonCoupon extends GsonCommon {
    @Expose
    @SerializedName("Code")
    private String mWsCouponToSend;
    @Expose
    @SerializedName("ReturnData")
    private String mWsCoupon;

    public GsonCoupon() {
    }

    public static String getJson(String couponCode) {
        GsonCoupon gsonCoupon = new GsonCoupon();
        gsonCoupon.mWsCouponToSend = couponCode;

        Gson gson = new Gson();
        return gson.toJson(gsonCoupon);
    }

    public String getCoupon() {
        return mWsCoupon;
    }
}
