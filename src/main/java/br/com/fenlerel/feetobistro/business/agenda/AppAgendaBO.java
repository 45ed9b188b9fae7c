/*
 * Implements the agenda operations by checking connectivity, resolving the current store id and
 * delegating to AppAgendaDAO, then sorting the results by start date. Joining and listing joined
 * events also require a logged-in user with a token, which is passed to the DAO. Any
 * PersistenceException from the DAO is logged and rethrown as a BusinessException with an
 * agenda-specific code, so callers only handle BusinessException.
 */
package br.com.fenlerel.feetobistro.business.agenda;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.connection.ConnectionBO;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.dao.agenda.AgendaDAO;
import br.com.fenlerel.feetobistro.data.dao.agenda.AppAgendaDAO;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.storage.vo.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppAgendaBO implements AgendaBO {
    //------------------------------------------------------------------------------------------------------------------
    // Constants
    private static final String TAG = AppAgendaBO.class.getSimpleName();
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Overrides
    @Override
    public List<WsAgenda> getList() throws BusinessException {
        // Verify if there is any internet connection available
        ConnectionBO connectionBO = new ConnectionBO();
        // Checked first, ahead of any store lookup or DAO request.
        connectionBO.assertInternetConnection();

        // perform the call
        try {
            // The stored store id wins; the resource id is only the fallback when nothing is
            // saved, and DefaultApplication persists it at startup.
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));
            AgendaDAO agendaDAO = new AppAgendaDAO();
            List<WsAgenda> wsAgendaList = agendaDAO.getAgenda(storeId);

            // A null or empty list skips sorting and is returned unchanged.
            if (wsAgendaList != null && !wsAgendaList.isEmpty()) {
                // order the agenda list by date ascending
                Collections.sort(wsAgendaList, new Comparator<WsAgenda>() {
                    @Override
                    public int compare(WsAgenda m1, WsAgenda m2) {
                        // A pair where either begin date is null compares as 0, meaning equal;
                        // otherwise the earlier start sorts first.
                        return m1.getDtBegin() != null && m2.getDtBegin() != null ? m1.getDtBegin().compareTo(m2.getDtBegin()) : 0;
                    }
                });
            }
            return wsAgendaList;
        } catch (PersistenceException exception) {
            // The DAO failure is wrapped so callers see only BusinessException, with the original
            // message appended to the log line and the exception text.
            String errorMessage = "Error getList" + exception.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage,
                    BusinessException.BusinessErrorCode.AGENDA_LIST_ERROR);
        }
    }

    @Override
    public Boolean joinAgenda(@NonNull WsAgenda item) throws BusinessException {
        // Verify if there is any internet connection available
        ConnectionBO connectionBO = new ConnectionBO();
        connectionBO.assertInternetConnection();

        // verify if user is authenticated
        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();
        // A user without a token is treated the same as no user, because the DAO call below needs
        // the token.
        if (user == null || user.getToken() == null) {
            String errorMessage = "User not authenticated";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage,
                    BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }

        // perform the call
        try {
            String token = user.getToken();
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));
            AgendaDAO agendaDAO = new AppAgendaDAO();
            WsAgenda response = agendaDAO.joinAgenda(token, storeId, item);
            // Any non-null response counts as a successful join; the content of the response is
            // not inspected.
            if (response != null) {
                return true;
            }
        } catch (PersistenceException exception) {
            String errorMessage = "Error joinAgenda" + exception.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage,
                    BusinessException.BusinessErrorCode.AGENDA_JOIN_ERROR);
        }

        // Reached only when the DAO returned null without throwing.
        return false;
    }

    @Override
    public List<WsAgendaEvent> getJoinedList() throws BusinessException {
        // Verify if there is any internet connection available
        ConnectionBO connectionBO = new ConnectionBO();
        connectionBO.assertInternetConnection();

        // verify if user is authenticated
        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();
        if (user == null || user.getToken() == null) {
            String errorMessage = "User not authenticated";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage,
                    BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }

        // perform the call
        try {
            String token = user.getToken();
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));
            AgendaDAO agendaDAO = new AppAgendaDAO();
            // Returns the events this user joined at this store; they are sorted below by the
            // begin date of each event's agenda item.
            List<WsAgendaEvent> wsAgendaList = agendaDAO.getMyEvents(token, storeId);

            if (wsAgendaList != null && !wsAgendaList.isEmpty()) {
                // order the joined agenda list by date ascending
                Collections.sort(wsAgendaList, new Comparator<WsAgendaEvent>() {
                    @Override
                    public int compare(WsAgendaEvent m1, WsAgendaEvent m2) {
                        return m1.getAgendaItem().getDtBegin() != null && m2.getAgendaItem().getDtBegin() != null ? m1.getAgendaItem().getDtBegin().compareTo(m2.getAgendaItem().getDtBegin()) : 0;
                    }
                });
            }
            return wsAgendaList;
        } catch (PersistenceException exception) {
            String errorMessage = "Error getJoinedList" + exception.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage,
                    BusinessException.BusinessErrorCode.AGENDA_JOIN_LIST_ERROR);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
