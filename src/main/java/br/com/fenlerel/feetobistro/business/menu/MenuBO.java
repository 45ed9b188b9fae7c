/*
 * Fetches the menu from the web service and turns environment and service failures into
 * BusinessException with a specific error code. downloadMenu needs the application context first,
 * then checks for a network, and only then builds a WebServiceClient and returns whatever its
 * getMenu call returns.
 */
package br.com.fenlerel.feetobistro.business.menu;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsMenu;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;

import java.util.List;

public class MenuBO {

    private static final String TAG = MenuBO.class.getSimpleName();

    public MenuBO() {

    }

    public List<WsMenu> downloadMenu() throws BusinessException {

        Context context = DefaultApplication.getAppContext();

        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        try {
            // With no network no request is attempted and no cached menu is offered; the caller
            // gets INTERNET_CONNECTION_UNAVAILABLE.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                String errorMessage = "Internet unavailable";
                Log.e(TAG, errorMessage);
                throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
            } else {
                // if is possible sync with WS

                WebServiceClient wsClient = new WebServiceClient();
                return wsClient.getMenu();
            }
        } catch (PersistenceException pe) {
            // A PersistenceException from the client becomes MENU_ERROR, with the cause's message
            // appended to the text.
            String errorMessage = "WS get product error" + pe.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.MENU_ERROR);
        }
    }
}
