/*
 * Runs Wifi operations off the main thread through AsyncTask subclasses, each of which creates a
 * WifiBO and calls one of its methods in doInBackground. loadWifi, connectWifi and touchWifi each
 * build a fresh task and store it in its field, replacing any earlier reference. Only the load
 * task reports back, delivering its Wifi or its error code to the listener given to the
 * constructor. A BusinessException raised in the background is caught and its error code kept on
 * the task, so failures reach the listener as codes rather than as thrown exceptions.
 */
package br.com.fenlerel.feetobistro.controller.wifi;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.wifi.WifiBO;
import br.com.fenlerel.storage.vo.Wifi;

public class LoaderWifi {

    /**
     * Atributos Estáticos
     */

    private static final String TAG = LoaderWifi.class.getSimpleName();

    /**
     * Atributos
     */

    private LoaderWifiListener mLoaderListener = null;

    /**
     * Holds only the latest load task, which is the one stopTask cancels; every loadWifi call
     * overwrites it.
     */
    private WifiTask mWifiLoadTask = null;

    private WifiTouch mWifiTouchTask = null;

    private WifiConnect mWifiConnectTask = null;

    /**
     * Métodos Construtores
     */

    public LoaderWifi(LoaderWifiListener listener) {
        // The listener may be null, in which case onPostExecute delivers nothing.
        mLoaderListener = listener;
    }

    /**
     * Métodos Assíncronos
     */

    public synchronized void loadWifi() {
        Log.d(TAG, "Request to load wifi");
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        mWifiLoadTask = new WifiTask();
        mWifiLoadTask.execute();
    }

    public synchronized void connectWifi() {
        Log.d(TAG, "Request to connect wifi");
        mWifiConnectTask = new WifiConnect();
        mWifiConnectTask.execute();
    }

    public synchronized void touchWifi() {
        Log.d(TAG, "Request to touch wifi");
        mWifiTouchTask = new WifiTouch();
        mWifiTouchTask.execute();
    }

    public synchronized void stopTask() {
        Log.d(TAG, "Request to stop task");
        // cancel(true) may interrupt the background thread, and a cancelled AsyncTask runs
        // onCancelled instead of onPostExecute, so the listener gets no callback.
        if (mWifiLoadTask != null)
            mWifiLoadTask.cancel(true);
    }

    /**
     * Métodos auxiliares Assíncronos nas tarefas
     */

    private class WifiTask extends AsyncTask<Void, Void, Wifi> {

        /**
         * Written in doInBackground and read in onPostExecute; staying null is what marks success.
         */
        private BusinessException.BusinessErrorCode mErrorCode = null;

        @Override
        protected Wifi doInBackground(Void... param) {
            Wifi wifi = null;
            try{
                WifiBO wifiBO = new WifiBO();
                wifi = wifiBO.downloadWifi();
            }catch (BusinessException businessException){
                mErrorCode = businessException.getErrorCode();
            }
            return wifi;
        }

        @Override
        protected void onPostExecute(Wifi wifi) {
            if (mLoaderListener != null) {
                // Success is decided by the error code, not by the result, so a download that
                // returns null without throwing reaches onWifiSuccess with null.
                if (mErrorCode == null)
                    mLoaderListener.onWifiSuccess(wifi);
                else
                    mLoaderListener.onWifiFailed(mErrorCode);
            }
        }
    }

    private class WifiTouch extends AsyncTask<Void, Void, Boolean> {

        private BusinessException.BusinessErrorCode mErrorCode = null;

        @Override
        protected Boolean doInBackground(Void... param) {
            Boolean touched = false;
            try {
                WifiBO wifiBO = new WifiBO();
                touched = wifiBO.wifiTouch();
            } catch (BusinessException businessException) {
                mErrorCode = businessException.getErrorCode();
            }
            return touched;
        }
    }

    private class WifiConnect extends AsyncTask<Void, Void, Boolean> {

        private BusinessException.BusinessErrorCode mErrorCode = null;

        @Override
        protected Boolean doInBackground(Void... param) {
            // Stays null when wifiConnect throws, unlike the touch task, which defaults to false.
            Boolean connected = null;
            try {
                WifiBO wifiBO = new WifiBO();
                connected = wifiBO.wifiConnect();
            } catch (BusinessException businessException) {
                mErrorCode = businessException.getErrorCode();
            }
            return connected;
        }
    }
}
