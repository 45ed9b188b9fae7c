/*
 * Keeps one wifi record in local storage in step with the web service, and reports wifi touch and
 * connect events for the current user. When online and a user with a token is stored, downloadWifi
 * fetches the wifi from the server, converts it with WSToDatabase, replaces the stored copy
 * through saveWifi and returns what getWifi reads back; offline it returns the stored copy.
 * wifiTouch and wifiConnect read the stored wifi and send its id with the user's credentials and a
 * push device token. Every public method first requires the application context and reports
 * failures as BusinessException.
 */
package br.com.fenlerel.feetobistro.business.wifi;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsWifi;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;
import br.com.fenlerel.feetobistro.mechanism.push.RegisterPush;
import br.com.fenlerel.storage.persistence.dao.DaoManager;
import br.com.fenlerel.storage.persistence.dao.model.WifiDao;
import br.com.fenlerel.storage.vo.User;
import br.com.fenlerel.storage.vo.Wifi;

import java.util.List;

public class WifiBO {

    private static final String TAG = WifiBO.class.getSimpleName();
    private static final int ATTEMPTS = 3;

    /**
     * Online with no user or no token, this returns null without reading storage; offline, it
     * returns the stored wifi, which may be null. Any exception inside the try is rewrapped as
     * WIFI_ERROR, including a BusinessException from saveWifi or getWifi. A missing context still
     * surfaces as GENERIC_ERROR because that check sits outside the try.
     */
    public Wifi downloadWifi() throws BusinessException {

        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context",
                    BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        Wifi mWifi = null;
        try {

            if (NetworkUtils.isNetworkAvailable(context)) {
                UserBO userBO = new UserBO();
                User user = userBO.getCurrentUser();

                if (user == null || user.getToken() == null) {
                    mWifi = null;
                } else {

                    String userToken = user.getToken();
                    String userName = user.getEmail();
                    String userPassword = user.getPassword();
                    String userFacebookId = user.getFacebookId();
                    // A push device token is obtained on each download and sent along with the
                    // user's email, password, Facebook id and token.
                    String deviceToken = new RegisterPush().registerGCM(context);

                    WebServiceClient mClient = new WebServiceClient();
                    // Any exception from the client or from the conversion below, including one
                    // caused by a null reply, ends in the WIFI_ERROR handling of the catch
                    // clauses.
                    WsWifi wsWifi = mClient.getWifi(userName, userPassword, userFacebookId, deviceToken, userToken);

                    // The server reply replaces the stored record, and the result is then read
                    // back from storage, so the caller gets what getWifi loads rather than the
                    // object just built.
                    mWifi = WSToDatabase(wsWifi);
                    saveWifi(mWifi);
                    mWifi = getWifi();
                }
            } else {
                mWifi = getWifi();
            }

        } catch (PersistenceException e) {
            // PersistenceException has its own clause ahead of the general Exception clause; both
            // log and throw WIFI_ERROR with the cause's message appended.
            String errorMessage = "WS get wifi error" + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.WIFI_ERROR);
        } catch (Exception e) {
            String errorMessage = "WS get wifi generic error" + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.WIFI_ERROR);
        }
        return mWifi;
    }

    /**
     * The table is cleared before the insert, so after a successful call the given wifi is the
     * only row, and getWifi's first-row read returns it. Any failure in the DAO calls becomes
     * WIFI_ERROR.
     */
    public void saveWifi(Wifi wifi) throws BusinessException {
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context",
                    BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try{
            DaoManager daoManager = DaoManager.getInstance(context);
            WifiDao wifiDao = daoManager.getDaoSession().getWifiDao();
            wifiDao.deleteAll();
            wifiDao.insert(wifi);
        } catch (Exception e) {
            String errorMessage = "Error saving current user";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.WIFI_ERROR);
        }
    }

    /**
     * Returns the first row of loadAll, or null when loadAll returns null or an empty list.
     * Because saveWifi leaves a single row, that first row is the last wifi saved.
     */
    public Wifi getWifi() throws BusinessException {
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context",
                    BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        Wifi mWifi = null;
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            WifiDao wifiDao = daoManager.getDaoSession().getWifiDao();
            List<Wifi> wifiList = wifiDao.loadAll();
            if (wifiList != null && !wifiList.isEmpty()) {
                mWifi = wifiList.get(0);
            }
        } catch (Exception e) {
            String errorMessage = "Error retrieving current wifi";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.WIFI_ERROR);
        }
        return mWifi;
    }

    /**
     * Sends a touch for the stored wifi.
     * @return the server's result, false when there is no logged-in user or stored wifi.
     * @throws BusinessException when there is no connection or the request fails
     */
    public boolean wifiTouch() throws BusinessException {
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context",
                    BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        // The stored wifi is read before the connectivity check, so a storage failure surfaces as
        // WIFI_ERROR from getWifi even when the device is offline.
        Wifi wifi = getWifi();

        try {
            boolean touched = false;
            // The offline BusinessException is thrown inside the try, but only
            // PersistenceException is caught below, so it reaches the caller with
            // INTERNET_CONNECTION_UNAVAILABLE unchanged.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                String errorMessage = "Invalid internet connection";
                Log.e(TAG, errorMessage);
                throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
            } else {

                User user = new UserBO().getCurrentUser();
                // No logged-in user or token, or no stored wifi, means no request is sent, and
                // false is returned.
                if (user == null || user.getToken() == null || wifi == null) {
                    touched = false;
                } else {
                    String userToken = user.getToken();
                    String userName = user.getEmail();
                    String userPassword = user.getPassword();
                    String userFacebookId = user.getFacebookId();
                    String deviceToken = new RegisterPush().registerGCM(context);

                    WebServiceClient mClient = new WebServiceClient();
                    // The server learns which wifi this is only from its stored id, and its
                    // boolean reply is returned as is.
                    touched = mClient.touchWifi(userName, userPassword, userFacebookId, deviceToken,
                            userToken, wifi.getId());
                }
            }
            return touched;
        } catch (PersistenceException e){
            // Only a PersistenceException from the client is mapped to WIFI_ERROR; unchecked
            // exceptions pass through this method unchanged.
            String errorMessage = "WS send wifi touch error" + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.WIFI_ERROR);
        }
    }

    /**
     * Sends a connect for the stored wifi.
     * @return the server's result, false when there is no logged-in user or stored wifi.
     * @throws BusinessException when there is no connection or the request fails.
     */
    public boolean wifiConnect() throws BusinessException {
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context",
                    BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        // Same flow as wifiTouch. Storage is read first, then connectivity is checked, then the
        // request is sent only for a user with a token and a stored wifi.
        Wifi wifi = getWifi();

        try {
            boolean connected = false;
            // As in wifiTouch, an offline device throws rather than returning false, and that
            // exception escapes the catch clause below with its own code.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                String errorMessage = "Invalid internet connection";
                Log.e(TAG, errorMessage);
                throw
                        new BusinessException(errorMessage,
                        BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
            } else {

                User user = new UserBO().getCurrentUser();
                if (user == null || user.getToken() == null || wifi == null) {
                    connected = false;
                } else {
                    String userToken = user.getToken();
                    String userName = user.getEmail();
                    String userPassword = user.getPassword();
                    String userFacebookId = user.getFacebookId();
                    String deviceToken = new RegisterPush().registerGCM(context);

                    WebServiceClient mClient = new WebServiceClient();
                    connected = mClient.connectWifi(userName, userPassword, userFacebookId, deviceToken,
                            userToken, wifi.getId());
                }
            }
            return connected;
        } catch (PersistenceException e){
            // A client PersistenceException becomes WIFI_ERROR, with a connect-specific message
            // prefix that tells it apart from touch failures in the log.
            String errorMessage = "WS send wifi connect error" + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.WIFI_ERROR);
        }
    }

    /**
     * Copies only the id, password and SSID into a new storage entity. wsWifi must be non-null;
     * inside downloadWifi, a null reply ends up as WIFI_ERROR through the generic catch.
     */
    private Wifi WSToDatabase(WsWifi wsWifi) {
        Wifi wifi = new Wifi();
        wifi.setId(wsWifi.getId());
        wifi.setPassword(wsWifi.getPassword());
        wifi.setSsid(wsWifi.getSSID());
        return wifi;
    }

}
