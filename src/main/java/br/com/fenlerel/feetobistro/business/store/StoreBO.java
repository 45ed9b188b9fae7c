/*
 * Looks up stores through the web service by numeric id, once
 * ConnectionBO.assertInternetConnection has confirmed connectivity; if that check fails, its
 * exception propagates before any request is made. Service failures are logged and rethrown as a
 * BusinessException with STORE_ERROR, and the client's list is returned unchanged.
 */
package br.com.fenlerel.feetobistro.business.store;

import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.connection.ConnectionBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsStore;

import java.util.List;

public class StoreBO {
    private static final String TAG = StoreBO.class.getSimpleName();

    public StoreBO() {
    }

    public List<WsStore> getStoreById(int id) throws BusinessException {
        // assert connection
        ConnectionBO boConnection = new ConnectionBO();
        boConnection.assertInternetConnection();
        try {
            WebServiceClient client = new WebServiceClient();
            return client.getStoreById(id);
        } catch (PersistenceException exception) {
            String message = "Error getting store, attempt: " + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.STORE_ERROR);
        }
    }
}
