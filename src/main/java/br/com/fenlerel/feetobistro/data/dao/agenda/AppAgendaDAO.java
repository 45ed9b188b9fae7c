/*
 * Implements the agenda operations with blocking Retrofit calls. Each method builds a fresh
 * web-service client, executes one request on the calling thread and maps the response body to
 * model objects. Any exception, including one raised by a missing body, is logged and rethrown as
 * PersistenceException with the cause attached. Apart from the log tag, no state is kept between
 * calls.
 */
package br.com.fenlerel.feetobistro.data.dao.agenda;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebService;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.gson.GsonAgendaEventList;
import br.com.fenlerel.feetobistro.data.gson.GsonAgendaList;
import br.com.fenlerel.feetobistro.data.gson.GsonAgendaSignIn;
import br.com.fenlerel.feetobistro.data.gson.GsonCommon;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AppAgendaDAO implements AgendaDAO {

    private final static String TAG = AppAgendaDAO.class.getName();

    @Override
    public List<WsAgenda> getAgenda(@NonNull Integer appId) throws PersistenceException {
        try {
            WebService webService = new WebServiceClient().getService();
            // The app id is sent as both request arguments.
            Call<GsonAgendaList> webServiceCall = webService.getAgenda(appId, appId);
            Response<GsonAgendaList> wsResponse = webServiceCall.execute();
            // An error response has no body, so this dereference throws, and the catch below turns
            // that into PersistenceException.
            return wsResponse.body().getAgendaList();
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot retrieve order";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, ex);
        }
    }

    @Override
    public WsAgenda joinAgenda(@NonNull String token, @NonNull Integer appId, @NonNull WsAgenda wsAgenda) throws PersistenceException {
        try {
            // Only the agenda item's id goes into the sign-in request.
            GsonAgendaSignIn gsonAgendaSignIn = new GsonAgendaSignIn();
            gsonAgendaSignIn.setAgendaItemId(wsAgenda.getId());
            WebService webService = new WebServiceClient().getService();
            Call<GsonCommon> webServiceCall = webService.joinAgenda(token, appId, gsonAgendaSignIn);
            Response<GsonCommon> wsResponse = webServiceCall.execute();
            if(wsResponse.isSuccessful()) {
                // On success the caller's own WsAgenda is returned unchanged, so nothing from the
                // server response is merged into it.
                return wsAgenda;
            } else {
                final String errorMessage = "Webservice Error, cannot join event";
                Log.w(TAG, errorMessage);
                // The enclosing catch also catches this exception, so callers receive a
                // PersistenceException that wraps this one and carries the same message.
                throw new PersistenceException(errorMessage);
            }
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot join event";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, ex);
        }
    }

    @Override
    public List<WsAgendaEvent> getMyEvents(@NonNull String token, @NonNull Integer appId) throws PersistenceException {
        try {
            WebService webService = new WebServiceClient().getService();
            Call<GsonAgendaEventList> webServiceCall = webService.getMyEvents(token, appId);
            Response<GsonAgendaEventList> wsResponse = webServiceCall.execute();
            // Unlike joinAgenda, this method does not check the HTTP status. A non-null body is
            // what makes it succeed, and a null body again ends in PersistenceException through
            // the catch.
            return wsResponse.body().getAgendaList();
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot join event";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, ex);
        }
    }
}
