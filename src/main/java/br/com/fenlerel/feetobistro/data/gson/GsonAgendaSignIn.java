/*
 * Reads a reply that carries AgendaItemId as a top-level key beside ResultStatus and
 * ResultStatusMessage, rather than inside ReturnData.
 */
package br.com.fenlerel.feetobistro.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonAgendaSignIn extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("AgendaItemId")
    private Long agendaItemId;

    public Long getAgendaItemId() {
        return agendaItemId;
    }

    public void setAgendaItemId(Long agendaItemId) {
        this.agendaItemId = agendaItemId;
    }
}
