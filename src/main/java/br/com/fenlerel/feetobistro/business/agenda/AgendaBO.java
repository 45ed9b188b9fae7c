/*
 * Contract for the agenda features: listing the store's agenda, joining an item and listing the
 * user's joined events, each reporting failures as BusinessException.
 */
package br.com.fenlerel.feetobistro.business.agenda;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import java.util.List;

public interface AgendaBO {

    List<WsAgenda> getList() throws BusinessException;

    Boolean joinAgenda(@NonNull WsAgenda item) throws BusinessException;

    List<WsAgendaEvent> getJoinedList() throws BusinessException;

}
