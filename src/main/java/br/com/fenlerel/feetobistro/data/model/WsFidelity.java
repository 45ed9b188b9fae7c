/*
 * Read-only response model: every field has serialize = false, so Gson fills it from the web
 * service JSON but leaves it out whenever this object is written, when Gson is built to honor
 * @Expose.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The fidelity card of the store and the coupons the user has applied to it.
 */
@Getter
@Setter
public class WsFidelity {

    @SerializedName("Title")
    @Expose(serialize = false)
    private String title;

    @SerializedName("Description")
    @Expose(serialize = false)
    private String description;

    @SerializedName("PhotoPath")
    @Expose(serialize = false)
    private String photoPath;

    @SerializedName("CouponList")
    @Expose(serialize = false)
    private List<WsCoupon> wsCouponList;
}
