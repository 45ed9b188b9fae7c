/*
 * Fetches notifications through NotificationBO on an AsyncTask worker thread and passes the list,
 * or the code of a thrown BusinessException, to the listener on the UI thread. Every
 * loadNotifications call replaces the stored task, so stopTask cancels only the most recent one,
 * and cancellation suppresses the listener callback.
 */
package br.com.fenlerel.feetobistro.controller.notification;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.notification.NotificationBO;
import br.com.fenlerel.storage.vo.Notification;

import java.util.List;

public class LoaderNotification {
    private static final String TAG = LoaderNotification.class.getSimpleName();
    private NotificationTask mAsyncTask = null;
    private LoaderNotificationListener mLoaderListener = null;

    public LoaderNotification(LoaderNotificationListener listener) {
        this.mLoaderListener = listener;
    }

    public synchronized void loadNotifications() {
        Log.d(TAG, "Request to load menu");
        // Each call needs a new task because an AsyncTask runs at most once; an earlier task keeps
        // running untracked.
        this.mAsyncTask = new NotificationTask();
        this.mAsyncTask.execute();
    }

    public synchronized void stopTask() {
        Log.d(TAG, "Request to stop task");
        if (this.mAsyncTask != null) {
            // cancel(true) may interrupt a download in progress; the task then ends in onCancelled
            // instead of onPostExecute.
            this.mAsyncTask.cancel(true);
        }
    }

    private class NotificationTask extends AsyncTask<Void, Void, List<Notification>> {
        private BusinessException.BusinessErrorCode mErrorCode;

        private NotificationTask() {
            this.mErrorCode = null;
        }

        @Override
        protected List<Notification> doInBackground(Void... params) {
            List<Notification> result = null;
            try {
                result = new NotificationBO().downloadNotification();
            } catch (BusinessException ex) {
                this.mErrorCode = ex.getErrorCode();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Notification> result) {
            if (LoaderNotification.this.mLoaderListener != null) {
                // The outcome follows the error code alone: with no code, whatever the business
                // call returned, null included, goes to onNotificationSuccess.
                if (this.mErrorCode == null) {
                    LoaderNotification.this.mLoaderListener.onNotificationSuccess(result);
                } else {
                    LoaderNotification.this.mLoaderListener.onNotificationFailed(this.mErrorCode);
                }
            }
        }
    }
}
