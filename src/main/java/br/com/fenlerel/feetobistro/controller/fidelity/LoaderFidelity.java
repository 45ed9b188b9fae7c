/*
 * Runs two fidelity operations off the UI thread: loading the fidelity data and submitting a
 * coupon code. Each runs in its own AsyncTask that calls FidelityBO in the background and reports
 * on the UI thread to the single listener given at construction. Each task stores a
 * BusinessException's error code in a field instead of letting it escape, and onPostExecute picks
 * the success or failure callback from that field. stopTask cancels whichever tasks were started
 * last; a cancelled AsyncTask skips onPostExecute, so the listener hears nothing from it.
 */
package br.com.fenlerel.feetobistro.controller.fidelity;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.fidelity.FidelityBO;
import br.com.fenlerel.feetobistro.data.model.WsFidelity;

public class LoaderFidelity {
    private static final String TAG = LoaderFidelity.class.getSimpleName();
    /**
     * Holds only the most recent task of each kind, because every call creates a new one; stopTask
     * cannot reach earlier tasks that are still running.
     */
    private FidelityLoadTask mFidelityLoadTask = null;
    private FidelityInputTask mFidelityInputTask = null;
    /**
     * May be null; both tasks then finish without notifying anyone.
     */
    private LoaderFidelityListener mLoaderListener = null;

    public LoaderFidelity(LoaderFidelityListener listener) {
        this.mLoaderListener = listener;
    }

    public synchronized void load() {
        Log.d(TAG, "Request to load fidelity");
        // An AsyncTask instance can execute only once, so each load builds a fresh task.
        this.mFidelityLoadTask = new FidelityLoadTask();
        this.mFidelityLoadTask.execute();
    }

    public synchronized void inputCoupon(String inputCode) {
        Log.d(TAG, "Request to send coupon");
        this.mFidelityInputTask = new FidelityInputTask();
        this.mFidelityInputTask.execute(inputCode);
    }

    public synchronized void stopTask() {
        Log.d(TAG, "Request to stop task");
        if (this.mFidelityLoadTask != null) {
            // Passing true also interrupts the worker thread if doInBackground is running;
            // onPostExecute is then not called.
            this.mFidelityLoadTask.cancel(true);
        }
        if (this.mFidelityInputTask != null) {
            this.mFidelityInputTask.cancel(true);
        }
    }

    private class FidelityInputTask extends AsyncTask<String, Void, Boolean> {
        private BusinessException.BusinessErrorCode mErrorCode;

        private FidelityInputTask() {
            this.mErrorCode = null;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only the first argument is read; inputCoupon always passes exactly one.
            String inputCode = params[0];
            Boolean result = null;
            try {
                result = new FidelityBO().sendInputCode(inputCode);
            } catch (BusinessException ex) {
                // result stays null here, so onPostExecute sees both an error code and no positive
                // result.
                this.mErrorCode = ex.getErrorCode();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (LoaderFidelity.this.mLoaderListener != null) {
                // Only a reported error with no positive result counts as a failure
                if (this.mErrorCode != null && (result == null || !result)) {
                    LoaderFidelity.this.mLoaderListener.onInputFailed(this.mErrorCode);
                } else {
                    LoaderFidelity.this.mLoaderListener.onInputSuccess();
                }
            }
        }
    }

    private class FidelityLoadTask extends AsyncTask<Void, Void, WsFidelity> {
        private BusinessException.BusinessErrorCode mErrorCode;

        private FidelityLoadTask() {
            this.mErrorCode = null;
        }

        @Override
        protected WsFidelity doInBackground(Void... params) {
            WsFidelity result = null;
            try {
                result = new FidelityBO().downloadFidelity();
            } catch (BusinessException ex) {
                this.mErrorCode = ex.getErrorCode();
            }
            return result;
        }

        @Override
        protected void onPostExecute(WsFidelity result) {
            if (LoaderFidelity.this.mLoaderListener != null) {
                // Success depends on the absence of an error code, not on a non-null result, so a
                // null returned without an exception still reaches onLoadSuccess.
                if (this.mErrorCode == null) {
                    LoaderFidelity.this.mLoaderListener.onLoadSuccess(result);
                } else {
                    LoaderFidelity.this.mLoaderListener.onLoadFailed(this.mErrorCode);
                }
            }
        }
    }
}
