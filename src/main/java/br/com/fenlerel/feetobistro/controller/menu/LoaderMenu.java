/*
 * Downloads the menu list through MenuBO in an AsyncTask and reports either the list or the error
 * code of a BusinessException to the listener on the UI thread. loadMenu starts a fresh task each
 * time and keeps only the latest one for stopTask to cancel; a cancelled task never reaches
 * onPostExecute.
 */
package br.com.fenlerel.feetobistro.controller.menu;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.menu.MenuBO;
import br.com.fenlerel.feetobistro.data.model.WsMenu;

import java.util.List;

public class LoaderMenu {
    private static final String TAG = LoaderMenu.class.getSimpleName();
    private MenuTask mAsyncTask = null;
    private LoaderMenuListener mLoaderListener = null;

    public LoaderMenu(LoaderMenuListener listener) {
        this.mLoaderListener = listener;
    }

    public synchronized void loadMenu() {
        Log.d(TAG, "Request to load menu");
        // A new task per call, since an AsyncTask instance can execute only once; the previous
        // reference is dropped without being cancelled.
        this.mAsyncTask = new MenuTask();
        this.mAsyncTask.execute();
    }

    public synchronized void stopTask() {
        Log.d(TAG, "Request to stop task");
        if (this.mAsyncTask != null) {
            this.mAsyncTask.cancel(true);
        }
    }

    private class MenuTask extends AsyncTask<Void, Void, List<WsMenu>> {
        private BusinessException.BusinessErrorCode mErrorCode;

        private MenuTask() {
            this.mErrorCode = null;
        }

        @Override
        protected List<WsMenu> doInBackground(Void... params) {
            List<WsMenu> menus = null;
            try {
                menus = new MenuBO().downloadMenu();
            } catch (BusinessException ex) {
                // The exception becomes a code so that onPostExecute, running on the UI thread,
                // can choose onMenuFailed.
                this.mErrorCode = ex.getErrorCode();
            }
            return menus;
        }

        @Override
        protected void onPostExecute(List<WsMenu> menus) {
            if (LoaderMenu.this.mLoaderListener != null) {
                // The outcome follows the error code alone, so a null list returned without an
                // exception still goes to onMenuSuccess.
                if (this.mErrorCode == null) {
                    LoaderMenu.this.mLoaderListener.onMenuSuccess(menus);
                } else {
                    LoaderMenu.this.mLoaderListener.onMenuFailed(this.mErrorCode);
                }
            }
        }
    }
}
