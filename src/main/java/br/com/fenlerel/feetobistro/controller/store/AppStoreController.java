/*
 * Fetches the stores for a given id off the main thread by running a StoreListTask, a BaseLoader
 * subclass that calls StoreBO in doInBackground. The listener reaches the task through the
 * inherited mControllerListener field, and business failures travel through the inherited
 * mErrorCode. Failures while launching the task are caught here and reported as GENERIC_ERROR.
 */
package br.com.fenlerel.feetobistro.controller.store;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.store.StoreBO;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.base.BaseLoader;
import br.com.fenlerel.feetobistro.data.model.WsStore;

import java.util.List;

/**
 * Implement store controller, provide async technique for store operations
 */
public class AppStoreController {

    private static final String TAG = AppStoreController.class.getSimpleName();


    /**
     * Load store list
     */
    public void loadStores(@NonNull Integer storeId, ControllerListener<List<WsStore>> controllerListener){
        try {
            StoreListTask storeListTask = new StoreListTask(storeId, controllerListener);
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing behind them. The pool can reject work, and the catch below turns that into a
            // generic error.
            storeListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);

            if ( controllerListener != null ){
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }



    /**
     * Task to load the stores of the given id
     */
    private class StoreListTask extends BaseLoader<Void, Long, List<WsStore>> {

        private final Integer mStoreId;



        private StoreListTask(Integer storeId, ControllerListener<List<WsStore>> controllerListener) {
            mStoreId = storeId;

            mControllerListener = controllerListener;
        }



        @Override
        protected List<WsStore> doInBackground(Void... params) {

            // Left null if getStoreById throws, so the returned list is null whenever mErrorCode
            // is set.
            List<WsStore> listStore = null;

            try {
                StoreBO storeBO = new StoreBO();

                listStore = storeBO.getStoreById(mStoreId);
            }
            catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            return listStore;
        }
    }
}
