/*
 * Fetches a user's order history and submits new orders through blocking Retrofit calls. Each call
 * runs on a freshly built web-service client and is authorised by the caller's token. Failures are
 * logged and rethrown as PersistenceException with the original exception as its cause.
 */
package br.com.fenlerel.feetobistro.data.dao.order;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebService;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.gson.GsonCommon;
import br.com.fenlerel.feetobistro.data.gson.GsonOrderList;
import br.com.fenlerel.feetobistro.data.model.WsOrder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AppOrderDAO implements OrderDAO {

    private final static String TAG = AppOrderDAO.class.getName();

    @Override
    public List<WsOrder> getList(@NonNull String token, @NonNull Integer appId) throws PersistenceException {
        try {
            WebService webService = new WebServiceClient().getService();
            Call<GsonOrderList> webServiceOrderHistory = webService.getOrderHistoryList(token, appId);
            Response<GsonOrderList> wsOrderResponse = webServiceOrderHistory.execute();
            // If the response carries no body, as on an HTTP error status, this line throws and
            // the catch converts the failure into PersistenceException.
            return wsOrderResponse.body().getOrderList();
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot retrieve order";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, ex);
        }

    }

    @Override
    public GsonCommon sendOrder(@NonNull String token, @NonNull Integer appId, @NonNull WsOrder wsOrder) throws PersistenceException {
        try {
            WebService webService = new WebServiceClient().getService();
            Call<GsonCommon> webServiceSendOrder = webService.sendOrder(token, appId, wsOrder);
            Response<GsonCommon> wsOrderResponse = webServiceSendOrder.execute();
            // The body is returned without checking the HTTP status, so on an error response it
            // can be null, and callers have to inspect the result themselves.
            return wsOrderResponse.body();
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot retrieve order";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, ex);
        }
    }
}
