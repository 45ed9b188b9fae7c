/*
 * Authenticates users by password or Facebook id, registers them and requests password recovery,
 * each through one blocking Retrofit call on a new web-service client. Authentication and
 * registration send Android as the device type, then check the success flag in the response body
 * and return the user it carries. Any failure, whether a rejected request, a null body or a
 * transport error, is logged and rethrown as PersistenceException with an error code naming the
 * operation. The original exception is only logged and is not attached to the thrown one.
 */
package br.com.fenlerel.feetobistro.data.dao.user;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.PersistenceException.PersistenceErrorCode;
import br.com.fenlerel.feetobistro.data.api.WebService;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.gson.DeviceType;
import br.com.fenlerel.feetobistro.data.gson.GsonAuthenticate;
import br.com.fenlerel.feetobistro.data.gson.GsonRecovery;
import br.com.fenlerel.feetobistro.data.gson.GsonRegister;
import br.com.fenlerel.feetobistro.data.model.WsUser;

import retrofit2.Call;
import retrofit2.Response;

public class AppUserDAO implements UserDAO {

    private final static String TAG = AppUserDAO.class.getName();

    @Override
    public WsUser authenticate(@NonNull Integer appId, @NonNull String username, @NonNull String password, @NonNull String deviceId) throws PersistenceException {
        try {
            WebService webService = new WebServiceClient().getService();
            Call<GsonAuthenticate> webServiceCall = webService.authenticate(appId, username, password, deviceId, DeviceType.ANDROID.getValue());
            Response<GsonAuthenticate> wsResponse = webServiceCall.execute();
            GsonAuthenticate gsonAuthenticate = wsResponse.body();
            // The HTTP status is not checked here; a null body throws at this call and lands in
            // the catch below.
            if(gsonAuthenticate.isRequestSuccessful()) {
                return gsonAuthenticate.getUser();
            } else {
                final String errorMessage = "Webservice Error, cannot register user";
                Log.w(TAG, errorMessage);
                // The enclosing catch catches this exception too and replaces it with one carrying
                // the generic authenticate message, keeping the AUTHENTICATION_ERROR code.
                throw new PersistenceException(errorMessage, PersistenceErrorCode.AUTHENTICATION_ERROR);
            }
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot authenticate";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, PersistenceErrorCode.AUTHENTICATION_ERROR);
        }
    }

    @Override
    public WsUser authenticateWithFacebook(@NonNull Integer appId, @NonNull String username, @NonNull String facebookId, @NonNull String deviceId) throws PersistenceException {
        try {
            WebService webService = new WebServiceClient().getService();
            // Same flow as authenticate, with the Facebook id sent where the password would be.
            Call<GsonAuthenticate> webServiceCall = webService.authenticateFace(appId, username, facebookId, deviceId, DeviceType.ANDROID.getValue());
            Response<GsonAuthenticate> wsResponse = webServiceCall.execute();
            GsonAuthenticate gsonAuthenticate = wsResponse.body();
            if(gsonAuthenticate.isRequestSuccessful()) {
                return gsonAuthenticate.getUser();
            } else {
                final String errorMessage = "Webservice Error, cannot register user";
                Log.w(TAG, errorMessage);
                throw new PersistenceException(errorMessage, PersistenceErrorCode.AUTHENTICATION_ERROR);
            }
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot authenticate with facebook";
            Log.w(TAG, errorMessage, ex);
            // A rejected login and a network failure both end here with AUTHENTICATION_ERROR, so
            // callers cannot tell them apart by code.
            throw new PersistenceException(errorMessage, PersistenceErrorCode.AUTHENTICATION_ERROR);
        }

    }

    @Override
    public WsUser register(@NonNull WsUser user) throws PersistenceException {
        try {
            // This mutates the caller's WsUser, so the device type it is given stays set on that
            // object after the call.
            user.setDeviceType(DeviceType.ANDROID.getValue());
            WebService webService = new WebServiceClient().getService();
            Call<GsonRegister> webServiceCall = webService.register(user);
            Response<GsonRegister> wsResponse = webServiceCall.execute();
            GsonRegister gsonRegister = wsResponse.body();
            if(gsonRegister.isRequestSuccessful()) {
                // The returned user is the one parsed from the response, not the argument, so the
                // caller should use this object from here on.
                return gsonRegister.getUser();
            } else {
                final String errorMessage = "Webservice Error, cannot register user";
                Log.w(TAG, errorMessage);
                throw new PersistenceException(errorMessage, PersistenceErrorCode.REGISTER_ERROR);
            }
        } catch (Exception ex) {
            // A rejection thrown above also arrives here and is replaced, so REGISTER_ERROR is the
            // only code this method produces.
            final String errorMessage = "Webservice Error, cannot register user";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, PersistenceErrorCode.REGISTER_ERROR);
        }

    }

    @Override
    public Boolean recoveryPassword(@NonNull Integer appId, @NonNull String email) throws PersistenceException {
        // Only a failed call throws; an HTTP error status, or an error result in the body, yields
        // false.
        try {
            // A fresh WsUser serves as the request body and carries only the app id, set as store
            // id, and the email.
            WsUser wsUser = new WsUser();
            wsUser.setStoreId(appId);
            wsUser.setEmail(email);
            WebService webService = new WebServiceClient().getService();
            Call<GsonRecovery> webServiceCall = webService.recoveryPassword(wsUser);
            Response<GsonRecovery> wsResponse = webServiceCall.execute();
            // The && short-circuit keeps the body from being read on an error status, where it
            // would be null. For example, HTTP 200 without the error flag gives true, while HTTP
            // 500 gives false without touching the body.
            return wsResponse.isSuccessful() && !wsResponse.body().isRequestError();
        } catch (Exception ex) {
            final String errorMessage = "Webservice Error, cannot register user";
            Log.w(TAG, errorMessage, ex);
            throw new PersistenceException(errorMessage, PersistenceErrorCode.RECOVER_ERROR);
        }
    }
}
