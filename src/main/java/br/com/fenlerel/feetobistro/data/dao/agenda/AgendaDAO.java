/*
 * Declares the agenda data operations: listing an app's agenda, signing a user up to one agenda
 * item with their token, and listing that user's events, with every failure surfacing as
 * PersistenceException.
 */
package br.com.fenlerel.feetobistro.data.dao.agenda;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import java.util.List;

public interface AgendaDAO {
    List<WsAgenda> getAgenda(@NonNull Integer appId) throws PersistenceException;
    WsAgenda joinAgenda(@NonNull String token, @NonNull Integer appId, @NonNull WsAgenda wsAgenda) throws PersistenceException;
    List<WsAgendaEvent> getMyEvents(@NonNull String token, @NonNull Integer appId) throws PersistenceException;
}
