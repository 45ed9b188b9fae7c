/*
 * Wraps a server reply whose ReturnData array becomes a list of WsAgenda, checked with the status
 * predicates inherited from GsonCommon; absent data leaves it null.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsAgenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonAgendaList extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsAgenda> mWsAgendaList;

    public GsonAgendaList() {
    }

    public List<WsAgenda> getAgendaList() {
        return mWsAgendaList;
    }
}
