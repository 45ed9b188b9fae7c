/*
 * Wraps a fidelity reply whose ReturnData object is read into a WsFidelity, left null when the key
 * is absent, plus the inherited status fields.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsFidelity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonFidelity extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private WsFidelity mWsFidelity;

    public GsonFidelity() {
    }

    public WsFidelity getFidelity() {
        return mWsFidelity;
    }
}
