/*
 * Implements OrderBO on top of AppOrderDAO, fetching the user's order history and sending new
 * orders for the store id held in preferences, or the app_store_id resource when none is stored.
 * Both methods first assert an internet connection through ConnectionBO and require a current user
 * with a token. getList retries the DAO up to ATTEMPTS times and restores the token when the DAO
 * reports it invalid or expired. sendOrder makes a single call and maps the response to success, a
 * restaurant-closed error or a generic send error.
 */
package br.com.fenlerel.feetobistro.business.order;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.connection.ConnectionBO;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.dao.order.AppOrderDAO;
import br.com.fenlerel.feetobistro.data.dao.order.OrderDAO;
import br.com.fenlerel.feetobistro.data.gson.GsonCommon;
import br.com.fenlerel.feetobistro.data.model.WsOrder;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.storage.vo.User;

import java.util.List;

public class AppOrderBO implements OrderBO {

    private static final String TAG = AppOrderBO.class.getSimpleName();

    /**
     * Maximum number of DAO calls getList makes before it gives up with ERROR_ORDER_HISTORY.
     */
    private static final int ATTEMPTS = 3;

    public AppOrderBO() {
    }

    /**
     * Fetches the order history for the current user and store. Each PersistenceException or null
     * list uses up one attempt, and after ATTEMPTS of them it throws ERROR_ORDER_HISTORY.
     */
    @Override
    public List<WsOrder> getList() throws BusinessException {

        ConnectionBO connectionBO = new ConnectionBO();
        connectionBO.assertInternetConnection();

        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();

        if (user == null || user.getToken() == null) {
            String errorMessage = "User not authenticated";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }

        int attempts = 0;
        // Trace with ATTEMPTS at 3: a null list, then an expired-token error, then another null
        // list count as attempts 1, 2 and 3, and the loop ends. Any non-null list, even an empty
        // one, returns at once.
        while (attempts != ATTEMPTS) {
            try {
                // Token and store id are read inside the loop so that a token restored after a
                // token error is used on the next attempt.
                String token = user.getToken();
                int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

                OrderDAO orderDao = new AppOrderDAO();

                List<WsOrder> orders = orderDao.getList(token, storeId);

                if (orders != null) {
                    return orders;
                }
                attempts++;
            } catch (PersistenceException pe) {

                boolean tryAgain = false;
                // The counter rises before logging, so the messages read attempt 1 through 3.
                attempts++;
                String errorMessage = "Error get order history, attempt " + attempts + " message: " + pe.getMessage();
                Log.e(TAG, errorMessage);

                // Errors with other codes are retried as well, because the loop goes on either way
                // until attempts reaches ATTEMPTS.
                switch (pe.getErrorCode()) {
                    case INVALID_TOKEN:
                    case EXPIRED_TOKEN:
                        Log.e(TAG, "Restoring user token");
                        userBO.restoreToken();
                        // The user is reloaded so that the next attempt picks up whatever token
                        // restoreToken left on it.
                        user = userBO.getCurrentUser();
                        tryAgain = true;
                        break;
                }

                if (tryAgain) {
                    continue;
                }
            }
        }

        String errorMessage = "Error get order history, tried " + ATTEMPTS + " times";
        Log.e(TAG, errorMessage);
        throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.ERROR_ORDER_HISTORY);
    }

    @Override
    public WsOrder sendOrder(@NonNull WsOrder wsOrder) throws BusinessException {

        ConnectionBO connectionBO = new ConnectionBO();
        connectionBO.assertInternetConnection();

        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();

        if (user == null || user.getToken() == null) {
            String errorMessage = "User not authenticated";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }

        try {
            String token = user.getToken();
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            OrderDAO orderDao = new AppOrderDAO();
            GsonCommon responseGson = orderDao.sendOrder(token, storeId, wsOrder);

            // A successful response returns the order. A non-null response flagged as restaurant
            // closed gives ERROR_ORDER_SEND_RESTAURANT_CLOSED, and a null or otherwise failed
            // response gives ERROR_ORDER_SEND.
            if (responseGson != null && responseGson.isRequestSuccessful()) {
                return wsOrder;
            } else if(responseGson != null && responseGson.isRestaurantClosed()){
                String errorMessage = "Error restaurant closed";
                Log.e(TAG, errorMessage);
                throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.ERROR_ORDER_SEND_RESTAURANT_CLOSED);
            }else{
                String errorMessage = "Error sending order";
                Log.e(TAG, errorMessage );
                throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.ERROR_ORDER_SEND);
            }
        } catch (PersistenceException pe) {
            // DAO failures also map to ERROR_ORDER_SEND, so callers can only tell the
            // closed-restaurant case apart from other failures.
            String errorMessage = "Error sending order" + pe.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.ERROR_ORDER_SEND);
        }
    }
}
