/*
 * Wraps a server reply whose ReturnData array is read into a list of WsAgendaEvent; getAgendaList
 * returns null when ReturnData is absent or null.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonAgendaEventList extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsAgendaEvent> mWsAgendaList;

    public GsonAgendaEventList() {
    }

    public List<WsAgendaEvent> getAgendaList() {
        return mWsAgendaList;
    }
}
