/*
 * Loads promotions through PromotionBO on an AsyncTask worker thread and delivers the list, or the
 * code of a thrown BusinessException, to the listener on the UI thread. loadPromotions builds a
 * fresh task each time and keeps the latest one in mAsyncTask for stopTask to cancel; a cancelled
 * task does not call the listener.
 */
package br.com.fenlerel.feetobistro.controller.promotion;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.promotion.PromotionBO;
import br.com.fenlerel.storage.vo.Promotion;

import java.util.List;

public class LoaderPromotion {
    private static final String TAG = LoaderPromotion.class.getSimpleName();
    private PromotionTask mAsyncTask = null;
    private LoaderPromotionListener mLoaderListener = null;

    public LoaderPromotion(LoaderPromotionListener loaderPromotionListener) {
        this.mLoaderListener = loaderPromotionListener;
    }

    public synchronized void loadPromotions() {
        Log.d(TAG, "Request to load promotions");
        // A new task is required because an AsyncTask runs at most once; calling twice leaves the
        // earlier task running untracked.
        this.mAsyncTask = new PromotionTask();
        this.mAsyncTask.execute();
    }

    public synchronized void stopTask() {
        Log.d(TAG, "Request to stop task");
        if (this.mAsyncTask != null) {
            this.mAsyncTask.cancel(true);
        }
    }

    private class PromotionTask extends AsyncTask<Void, Void, List<Promotion>> {
        private BusinessException.BusinessErrorCode mErrorCode;

        private PromotionTask() {
            this.mErrorCode = null;
        }

        @Override
        protected List<Promotion> doInBackground(Void... params) {
            List<Promotion> promotions = null;
            try {
                promotions = new PromotionBO().downloadPromotions();
            } catch (BusinessException ex) {
                this.mErrorCode = ex.getErrorCode();
            }
            return promotions;
        }

        @Override
        protected void onPostExecute(List<Promotion> promotions) {
            if (LoaderPromotion.this.mLoaderListener != null) {
                // Chosen by the error code alone, so a null list returned without an exception
                // still counts as success.
                if (this.mErrorCode == null) {
                    LoaderPromotion.this.mLoaderListener.onPromotionSuccess(promotions);
                } else {
                    LoaderPromotion.this.mLoaderListener.onPromotionFailed(this.mErrorCode);
                }
            }
        }
    }
}
