/*
 * Wraps a Retrofit-generated WebService in blocking calls. Each call turns a server reply into
 * either a model object or a PersistenceException that carries an error code. The constructor
 * builds one OkHttpClient and Retrofit pair per instance. Every domain method except getStoreById
 * reads the current store id from preferences, runs the call synchronously on the caller's thread
 * and checks flags on the returned Gson wrapper. Null bodies, false flags and any exception thrown
 * while sending or parsing all end as a PersistenceException, so callers need a single catch. The
 * only state is the two final fields set during construction.
 */
package br.com.fenlerel.feetobistro.data.api;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.BuildConfig;
import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.gson.GsonCommon;
import br.com.fenlerel.feetobistro.data.gson.GsonFidelity;
import br.com.fenlerel.feetobistro.data.gson.GsonMenu;
import br.com.fenlerel.feetobistro.data.gson.GsonNotification;
import br.com.fenlerel.feetobistro.data.gson.GsonPromotions;
import br.com.fenlerel.feetobistro.data.gson.GsonQuestion;
import br.com.fenlerel.feetobistro.data.gson.GsonStoreList;
import br.com.fenlerel.feetobistro.data.gson.GsonWifi;
import br.com.fenlerel.feetobistro.data.model.WsAnswer;
import br.com.fenlerel.feetobistro.data.model.WsCoupon;
import br.com.fenlerel.feetobistro.data.model.WsFidelity;
import br.com.fenlerel.feetobistro.data.model.WsMenu;
import br.com.fenlerel.feetobistro.data.model.WsNotification;
import br.com.fenlerel.feetobistro.data.model.WsPromotion;
import br.com.fenlerel.feetobistro.data.model.WsQuestion;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.data.model.WsWifi;
import br.com.fenlerel.feetobistro.data.model.WsWifiId;
import br.com.fenlerel.feetobistro.mechanism.Util;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Methods block until the server answers or a timeout fires. On Android a call from the main
 * thread raises NetworkOnMainThreadException, which the catch-all blocks below report as an
 * ordinary PersistenceException with that method's error code.
 */
public class WebServiceClient {

    private static final String TAG = WebServiceClient.class.getSimpleName();

    /**
     * The value is applied separately to connect, read and write, so one call can run longer than
     * 15 seconds in total, for example a slow connect followed by a slow read.
     */
    private static final int CONNECTION_TIMEOUT = 15; // 15 seconds

    /**
     * Both fields are assigned once in the constructor and never replaced, so getService always
     * returns a service that belongs to the Retrofit returned by getRetrofit.
     */
    private final WebService mService;
    private final Retrofit mRetrofit;

    /**
     * Delegates to the other constructor with the endpoint compiled into BuildConfig.
     */
    public WebServiceClient() {
        this(BuildConfig.API_ENDPOINT);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so endpoint must end with one.
     * Each instance builds its own OkHttpClient, so connection pools are not shared between
     * instances.
     */
    public WebServiceClient(@NonNull String endpoint) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug mode; otherwise the level is
        // NONE and the interceptor logs nothing. The mode is read once here, so a later change
        // does not affect a client that already exists.
        loggingInterceptor.setLevel(Util.isInDebugMode(DefaultApplication.getAppContext())
                                    ? HttpLoggingInterceptor.Level.BODY
                                    : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        httpClient.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        httpClient.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

        // The Gson converter turns JSON response bodies into the Gson wrapper types declared on
        // WebService.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // create returns a proxy for the interface. Each method on it only returns an unstarted
        // Call; nothing is sent until execute or enqueue is invoked.
        mService = mRetrofit.create(WebService.class);
    }

    /**
     * Calls made through the raw service skip the store-id lookup and the error mapping that the
     * methods of this class perform.
     */
    public WebService getService() {
        return mService;
    }

    /**
     * The same Retrofit that produced the service, with its base URL, client and Gson converter.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Succeeds only when a body arrives and its request-successful flag is true; every other
     * outcome becomes PROMOTION_ERROR. The token-validity flag is not consulted in this method.
     */
    public List<WsPromotion> getPromotionList() throws PersistenceException {
        // Method tracing uses the same debug check that sets the HTTP logging level.
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "getPromotionList:");
        }
        try {

            // A store id saved under KEY_STORE_ID takes precedence; when none is saved, the
            // app_store_id resource integer is the default. For example, a saved value of 7 sends
            // 7 whatever the resource holds. The lookup runs on every call, so a changed store id
            // applies to the next request without rebuilding the client.
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonPromotions> webServiceCall = mService.getPromotionList(storeId);
            // execute blocks this thread. An IOException from a timeout or lost connection, or a
            // parsing error raised by the converter, is caught below and mapped to
            // PROMOTION_ERROR.
            Response<GsonPromotions> wsResponse = webServiceCall.execute();

            // Retrofit leaves body null for a non-2xx response, so an HTTP error status reaches
            // the else branch instead of throwing.
            GsonPromotions result = wsResponse.body();
            // A body whose flag is false is handled the same as a missing body; both raise the
            // same exception.
            if (result != null && result.isRequestSuccessful()) {
                return result.getPromotionList();

            } else {
                throw new PersistenceException("Error trying get promotion",
                        PersistenceException.PersistenceErrorCode.PROMOTION_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            // The exception is rethrown unchanged so the specific code chosen above is not
            // replaced by the generic one in the next catch. Java tests catch clauses in order, so
            // this clause must stay before the catch for Exception.
            throw persistenceException;

        } catch (Exception e) {
            // Whatever the cause (timeout, parse error, missing context), the caller gets the same
            // message and code as for an unsuccessful body.
            throw new PersistenceException("Error trying get promotion",
                    PersistenceException.PersistenceErrorCode.PROMOTION_ERROR);
        }
    }

    /**
     * Follows the same flow as getPromotionList for the store's menu, and reports every failure as
     * MENU_ERROR.
     */
    public List<WsMenu> getMenu() throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "getMenu:");
        }
        try {

            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonMenu> webServiceCall = mService.getMenu(storeId);
            Response<GsonMenu> wsResponse = webServiceCall.execute();

            GsonMenu result = wsResponse.body();
            if (result != null && result.isRequestSuccessful()) {
                return result.getMenu();

            } else {
                throw new PersistenceException("Error trying get menu",
                        PersistenceException.PersistenceErrorCode.MENU_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying get menu",
                    PersistenceException.PersistenceErrorCode.MENU_ERROR);
        }
    }

    /**
     * Sends the token, store id and lastdate, and returns the notifications when the
     * request-successful flag is true. A missing body, a false flag or any exception is reported
     * as AGENDA_ERROR.
     */
    public List<WsNotification> getNotificationList(String username, String password, String deviceId, String token, String lastdate) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "getNotificationList:");
        }
        try {

            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonNotification> webServiceCall = mService.getNotificationList(token, storeId, lastdate);
            Response<GsonNotification> wsResponse = webServiceCall.execute();

            GsonNotification result = wsResponse.body();
            if (result != null && result.isRequestSuccessful()) {
                return result.getNotifications();

            } else {
                throw new PersistenceException("Error trying get agenda",
                        PersistenceException.PersistenceErrorCode.AGENDA_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying get agenda",
                    PersistenceException.PersistenceErrorCode.AGENDA_ERROR);
        }
    }

    /**
     * Unlike the methods above, success depends on the token flag rather than the
     * request-successful flag. A body with a valid token returns its Wi-Fi data, an invalid token
     * raises FIDELITY_ERROR, and a missing body or an exception raises WIFI_ERROR.
     */
    public WsWifi getWifi(String username, String password, String facebookId, String deviceId, String token) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "getWifi:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);
        }
        try {
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonWifi> webServiceCall = mService.getWifi(token, storeId, storeId);
            Response<GsonWifi> wsResponse = webServiceCall.execute();

            GsonWifi result = wsResponse.body();
            // The Wi-Fi data is returned without reading the request-successful flag.
            if (result != null) {
                if (result.isTokenValid()) {
                    return result.getWifi();

                } else {
                    throw new PersistenceException("Error trying get fidelity list",
                            PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
                }

            } else {
                throw new PersistenceException("Error trying get wifi",
                        PersistenceException.PersistenceErrorCode.WIFI_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying get wifi",
                    PersistenceException.PersistenceErrorCode.WIFI_ERROR);
        }
    }

    /**
     * Sends the Wi-Fi id wrapped in a WsWifiId and returns the server's request-successful flag.
     * False therefore means the token was accepted but the request did not succeed, and it is an
     * ordinary return value. Only a missing body, an invalid token or an exception throws.
     */
    public boolean touchWifi(String username, String password, String facebookId, String deviceId, String token, long wifiId) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "touchWifi:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);
            Log.e(TAG, "   wifiId:" + wifiId);
        }
        try {
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            WsWifiId wsWifiId = new WsWifiId();
            wsWifiId.setWifiId(wifiId);

            Call<GsonWifi> webServiceCall = mService.touchWifi(token, storeId, wsWifiId);
            Response<GsonWifi> wsResponse = webServiceCall.execute();

            GsonWifi result = wsResponse.body();
            if (result != null) {
                if (result.isTokenValid()) {
                    return result.isRequestSuccessful();

                } else {
                    throw new PersistenceException("Error trying get fidelity list",
                            PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
                }

            } else {
                throw new PersistenceException("Error trying touch wifi",
                        PersistenceException.PersistenceErrorCode.WIFI_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying touch wifi",
                    PersistenceException.PersistenceErrorCode.WIFI_ERROR);
        }
    }

    /**
     * Handles the reply exactly as touchWifi does, against the connect call. The same WsWifiId
     * wrapper is used, and the outcomes map to a boolean or an exception in the same way.
     */
    public boolean connectWifi(String username, String password, String facebookId, String deviceId, String token, long wifiId) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {

            Log.e(TAG, "connectWifi:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);
            Log.e(TAG, "   wifiId:" + wifiId);

        }
        try {
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            WsWifiId wsWifiId = new WsWifiId();
            wsWifiId.setWifiId(wifiId);

            Call<GsonWifi> webServiceCall = mService.connectWifi(token, storeId, wsWifiId);
            Response<GsonWifi> wsResponse = webServiceCall.execute();

            GsonWifi result = wsResponse.body();
            if (result != null) {
                if (result.isTokenValid()) {
                    return result.isRequestSuccessful();

                } else {
                    throw new PersistenceException("Error trying get fidelity list",
                            PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
                }

            } else {
                throw new PersistenceException("Error trying touch wifi",
                        PersistenceException.PersistenceErrorCode.WIFI_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying touch wifi",
                    PersistenceException.PersistenceErrorCode.WIFI_ERROR);
        }
    }

    /**
     * An invalid token raises EXPIRED_TOKEN, which lets callers tell an expired session apart from
     * QUESTION_ERROR. QUESTION_ERROR covers a missing body and any exception. The
     * request-successful flag is not read.
     */
    public List<WsQuestion> getQuestionList(String username, String password, String facebookId, String deviceId, String token) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "getQuestionList:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);
        }
        try {
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonQuestion> webServiceCall = mService.getQuestionList(token, storeId);
            Response<GsonQuestion> wsResponse = webServiceCall.execute();

            GsonQuestion result = wsResponse.body();
            if (result != null) {
                if (result.isTokenValid()) {
                    return result.getQuestionList();

                } else {
                    throw new PersistenceException("Error trying get question list",
                            PersistenceException.PersistenceErrorCode.EXPIRED_TOKEN);
                }

            } else {
                throw new PersistenceException("Error trying get question list",
                        PersistenceException.PersistenceErrorCode.QUESTION_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying get question list",
                    PersistenceException.PersistenceErrorCode.QUESTION_ERROR);
        }
    }

    /**
     * Returns normally whenever a body arrives with a valid token; the request-successful flag is
     * not read. An invalid token raises FIDELITY_ERROR, and a missing body or an exception raises
     * QUESTION_ERROR.
     */
    public void sendQuestionAnswer(String username, String password, String facebookId, String deviceId, String token, List<WsAnswer> answerList) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "sendQuestionAnswer:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);
        }
        try {
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonQuestion> webServiceCall = mService.answerQuestion(token, storeId, answerList);
            Response<GsonQuestion> wsResponse = webServiceCall.execute();

            GsonQuestion result = wsResponse.body();
            if (result != null) {
                if (result.isTokenValid()) {
                    return;

                } else {
                    throw new PersistenceException("Error trying get fidelity list",
                            PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
                }

            } else {
                throw new PersistenceException("Error trying to send answer list",
                        PersistenceException.PersistenceErrorCode.QUESTION_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying to send answer list",
                    PersistenceException.PersistenceErrorCode.QUESTION_ERROR);
        }
    }

    /**
     * Checks three flags in a fixed order (token, then ticket, then request) and throws at the
     * first one that fails. An invalid token or an unsuccessful request raises FIDELITY_ERROR; an
     * invalid ticket raises FIDELITY_TICKET_ERROR. The only return statement sits inside the
     * successful branch, so the method only ever returns true.
     */
    public boolean sendFidelityCode(String username, String password, String facebookId, String deviceId, String token, String code) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "sendFidelityCode:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);
            Log.e(TAG, "   code:" + code);
        }
        try {
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            WsCoupon wsCoupon = new WsCoupon();
            wsCoupon.setCode(code);

            Call<GsonCommon> webServiceCall = mService.sendCoupon(token, storeId, wsCoupon);
            Response<GsonCommon> wsResponse = webServiceCall.execute();

            GsonCommon result = wsResponse.body();
            if (result != null) {
                if (result.isTokenValid()) {
                    // A token can be valid while the ticket is not; the message describes this
                    // case as a ticket already used. Its separate code distinguishes it from
                    // general fidelity failures.
                    if (result.isTicketValid()) {
                        if (result.isRequestSuccessful()) {
                            return result.isRequestSuccessful();

                        } else {
                            throw new PersistenceException("Error trying to send coupon code",
                                    PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
                        }

                    } else {
                        throw new PersistenceException("Ticket already used",
                                PersistenceException.PersistenceErrorCode.FIDELITY_TICKET_ERROR);
                    }

                } else {
                    throw new PersistenceException("Error trying get fidelity list",
                            PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
                }

            } else {
                throw new PersistenceException("Error trying to send coupon code",
                        PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying to send coupon code",
                    PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
        }
    }

    /**
     * Handles the token as getQuestionList does: an invalid token raises EXPIRED_TOKEN, while a
     * missing body or any exception raises FIDELITY_ERROR.
     */
    public WsFidelity getFidelity(String username, String password, String facebookId, String deviceId, String token) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {

            Log.e(TAG, "getFidelity:");
            Log.e(TAG, "   username:" + username);
            Log.e(TAG, "   facebookId:" + facebookId);
            Log.e(TAG, "   deviceId:" + deviceId);

        }
        try {

            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID,
                    DefaultApplication.getAppContext().getResources().getInteger(R.integer.app_store_id));

            Call<GsonFidelity> webServiceCall = mService.getFidelity(token, storeId);

            Response<GsonFidelity> wsResponse = webServiceCall.execute();

            GsonFidelity result = wsResponse.body();
            if (result != null) {

                if (result.isTokenValid()) {
                    return result.getFidelity();

                } else {
                    // Logged without the debug check, so an expired token is also recorded in
                    // release builds.
                    Log.e(TAG, "Token Expired");
                    throw new PersistenceException("Token expired",
                            PersistenceException.PersistenceErrorCode.EXPIRED_TOKEN);
                }

            } else {
                throw new PersistenceException("Error trying get fidelity list",
                        PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying get fidelity list",
                    PersistenceException.PersistenceErrorCode.FIDELITY_ERROR);
        }
    }

    /**
     * Unlike every other method, the store id comes from the argument rather than from
     * preferences, and no token is passed. The body's token flag is still checked: an invalid one
     * raises EXPIRED_TOKEN, and a missing body or any exception raises STORE_ERROR.
     */
    public List<WsStore> getStoreById(int storeId) throws PersistenceException {
        if (Util.isInDebugMode(DefaultApplication.getAppContext())) {
            Log.e(TAG, "getStoreById:");
            Log.e(TAG, "    storeId:" + storeId);
        }
        try {

            Call<GsonStoreList> webServiceCall = mService.getStoreListById(storeId);
            Response<GsonStoreList> wsResponse = webServiceCall.execute();

            GsonStoreList result = wsResponse.body();
            if (result != null) {

                if (result.isTokenValid()) {
                    return result.getStoreList();

                } else {
                    Log.e(TAG, "Token Expired");
                    throw new PersistenceException("Token expired",
                            PersistenceException.PersistenceErrorCode.EXPIRED_TOKEN);
                }

            } else {
                throw new PersistenceException("Error trying get fidelity list",
                        PersistenceException.PersistenceErrorCode.STORE_ERROR);
            }

        } catch (PersistenceException persistenceException) {
            throw persistenceException;

        } catch (Exception e) {
            throw new PersistenceException("Error trying get fidelity list",
                    PersistenceException.PersistenceErrorCode.STORE_ERROR);
        }
    }
}
