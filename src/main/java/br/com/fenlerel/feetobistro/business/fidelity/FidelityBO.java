/*
 * Fetches the user's fidelity data and submits fidelity codes through WebServiceClient, guarding
 * both with a context check, a network check and an authenticated-user check. Each request sends
 * the user's email, password, facebookId and token, plus a device id from
 * RegisterPush.registerGCM. A failed request is retried up to ATTEMPTS times. When the error says
 * the token is invalid or expired, the token is restored through UserBO and the refreshed user is
 * used on the next attempt. Exhausted retries end in a BusinessException with FIDELITY_ERROR.
 */
package br.com.fenlerel.feetobistro.business.fidelity;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsCoupon;
import br.com.fenlerel.feetobistro.data.model.WsFidelity;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;
import br.com.fenlerel.feetobistro.mechanism.push.RegisterPush;
import br.com.fenlerel.storage.vo.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no state: each call builds its own UserBO, RegisterPush and WebServiceClient, so nothing
 * carries over between calls.
 */
public class FidelityBO {
    //------------------------------------------------------------------------------------------------------------------
    // Constants
    private static final String TAG = FidelityBO.class.getSimpleName();
    /**
     * Total number of tries per call, including the first one.
     */
    private static final int ATTEMPTS = 3;
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Primary Methods
    public WsFidelity downloadFidelity() throws BusinessException {
        // Verify if there is any internet connection available
        Context applicationContext = DefaultApplication.getAppContext();
        // The application context is held weakly and can be null; the network check and device
        // registration below both need it.
        if (applicationContext == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            String errorMessage = "Internet connection unavailable";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
        }

        // verify if user is authenticated
        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();
        // A user and a token must exist before the loop starts; this is the same precondition as
        // in the agenda calls.
        if (user == null || user.getToken() == null) {
            String errorMessage = "User not authenticated";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage,
                    BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }

        // Counts failed attempts only, because a successful call returns from inside the loop.
        // Example: three PersistenceExceptions in a row move the counter to 1, 2 and 3; the loop
        // condition fails at 3, and the method falls through to the FIDELITY_ERROR throw.
        int attemptCounter = 0;
        do {
            try {
                // The credentials are read from user again on every pass, so a token restored
                // after the previous failure is the one sent.
                String token = user.getToken();
                String userName = user.getEmail();
                String userPassword = user.getPassword();
                String facebookId = user.getFacebookId();

                // get the registered device id
                RegisterPush registerPush = new RegisterPush();
                String deviceId = registerPush.registerGCM(applicationContext);

                // make the call
                WebServiceClient webServiceClient = new WebServiceClient();
                WsFidelity wsFidelity = webServiceClient.getFidelity(userName, userPassword, facebookId, deviceId, token);
                // A null response is returned as is, without a retry; only a PersistenceException
                // triggers another attempt.
                if (wsFidelity != null) {
                    // got a valid response. Sort the coupon list by used date, most recent first
                    final List<WsCoupon> wsCouponList = wsFidelity.getWsCouponList();
                    if (wsCouponList != null && !wsCouponList.isEmpty()) {
                        Collections.sort(wsCouponList, new Comparator<WsCoupon>() {
                            @Override
                            public int compare(WsCoupon o1, WsCoupon o2) {
                                // The arguments are reversed, so later used dates come first.
                                return o2.getDtUsed().compareTo(o1.getDtUsed());
                            }
                        });
                    }
                }
                return wsFidelity;
            } catch (PersistenceException exception) {
                attemptCounter++;
                String errorMessage = "Error getting fidelity, attempt " + attemptCounter + " message: " + exception.getMessage();
                Log.e(TAG, errorMessage);

                switch (exception.getErrorCode()) {
                    // Both token errors trigger a restore; any other code just uses up an attempt
                    // and retries with the same user.
                    case INVALID_TOKEN:
                    case EXPIRED_TOKEN:
                        // the error message indicates that the token is expired or invalid. Try to restore the token and repeat the REST call
                        Log.e(TAG, "Restoring user token");
                        userBO.restoreToken();
                        user = userBO.getCurrentUser();
                        break;
                    default:
                        break;
                }
            }
        } while (attemptCounter != ATTEMPTS);

        // every attempt failed, throw a business exception
        String errorMessage = "Error getting fidelity, tried " + ATTEMPTS + " times";
        Log.e(TAG, errorMessage);
        throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.FIDELITY_ERROR);
    }

    /**
     * Submits one fidelity code and returns the web service's boolean result directly, using the
     * same checks and retry loop as downloadFidelity.
     */
    public boolean sendInputCode(String fidelityCode) throws BusinessException {
        // Verify if there is any internet connection available
        Context applicationContext = DefaultApplication.getAppContext();
        if (applicationContext == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            String errorMessage = "Internet connection unavailable";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
        }

        // verify if user is authenticated
        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();
        if (user == null || user.getToken() == null) {
            String errorMessage = "User not authenticated";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }

        int attemptCounter = 0;
        do {
            try {
                String token = user.getToken();
                String userName = user.getEmail();
                String userPassword = user.getPassword();
                String facebookId = user.getFacebookId();

                // get the registered device id
                RegisterPush registerPush = new RegisterPush();
                String deviceId = registerPush.registerGCM(applicationContext);

                // make the call
                WebServiceClient webServiceClient = new WebServiceClient();
                // Returning here ends the loop on the first call that does not throw, whichever
                // boolean it yields.
                return webServiceClient.sendFidelityCode(userName, userPassword, facebookId, deviceId, token, fidelityCode);
            } catch (PersistenceException exception) {
                attemptCounter++;
                String errorMessage = "Error creating occurrence, attempt " + attemptCounter + " message: " + exception.getMessage();
                Log.e(TAG, errorMessage);
                switch (exception.getErrorCode()) {
                    case INVALID_TOKEN:
                    case EXPIRED_TOKEN:
                        // the error message indicates that the token is expired or invalid. Try to restore the token and repeat the REST call
                        Log.e(TAG, "Restoring user token");
                        userBO.restoreToken();
                        user = userBO.getCurrentUser();
                        break;
                    // A ticket error is not retried; it becomes FIDELITY_TICKET_ERROR at once and
                    // carries the attempt-numbered message built above.
                    case FIDELITY_TICKET_ERROR:
                        Log.e(TAG, "WS get fidelity ticket error" + exception.getMessage());
                        throw new BusinessException(errorMessage,
                                BusinessException.BusinessErrorCode.FIDELITY_TICKET_ERROR);
                    default:
                        break;
                }
            }
        } while (attemptCounter != ATTEMPTS);

        // every attempt failed, throw a business exception
        String errorMessage = "Error creating occurrence, tried " + ATTEMPTS + " times";
        Log.e(TAG, errorMessage);
        throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.FIDELITY_ERROR);
    }
    //------------------------------------------------------------------------------------------------------------------
}
