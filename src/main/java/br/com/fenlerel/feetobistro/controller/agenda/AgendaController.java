/*
 * Asynchronous agenda operations: listing agendas, joining one, and listing joined events. Each
 * reports through a ControllerListener instead of returning a value.
 */
package br.com.fenlerel.feetobistro.controller.agenda;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import java.util.List;

public interface AgendaController {

    void getList(ControllerListener<List<WsAgenda>> controllerListener);

    void joinAgenda(@NonNull WsAgenda wsAgenda, ControllerListener<Boolean> controllerListener);

    void getJoinedList(ControllerListener<List<WsAgendaEvent>> controllerListener);

}
