/*
 * Implements OrderController by running each order request, either fetching the order list or
 * sending one order, as a BaseLoader task on AsyncTask's shared thread pool. Each task calls a new
 * AppOrderBO in the background and stores a BusinessException's code in mErrorCode. The listener
 * passed in is kept in mControllerListener; both fields are inherited from BaseLoader. If starting
 * a task throws, the public method logs it and reports GENERIC_ERROR to the listener directly.
 */
package br.com.fenlerel.feetobistro.controller.order;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.order.AppOrderBO;
import br.com.fenlerel.feetobistro.business.order.OrderBO;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.base.BaseLoader;
import br.com.fenlerel.feetobistro.data.model.WsOrder;

import java.util.List;

public class AppOrderController implements OrderController {
    private static final String TAG = AppOrderController.class.getSimpleName();

    private class OrderGetListLoaderTask extends BaseLoader<Void, Long, List<WsOrder>> {
        private OrderGetListLoaderTask(ControllerListener<List<WsOrder>> controllerListener) {
            mControllerListener = controllerListener;
        }

        @Override
        protected List<WsOrder> doInBackground(Void... voids) {
            List<WsOrder> list = null;
            try {
                OrderBO orderBO = new AppOrderBO();
                list = orderBO.getList();
            } catch (BusinessException ex) {
                // The list stays null on failure, leaving mErrorCode as the only record of what
                // went wrong.
                mErrorCode = ex.getErrorCode();
            }
            return list;
        }
    }

    private class OrderSendLoaderTask extends BaseLoader<Void, Long, WsOrder> {
        /**
         * The order to submit, fixed when the task is built and read later on the worker thread.
         */
        private final WsOrder mWsOrder;

        private OrderSendLoaderTask(@NonNull WsOrder wsOrder, @Nullable ControllerListener<WsOrder> controllerListener) {
            mWsOrder = wsOrder;
            mControllerListener = controllerListener;
        }

        @Override
        protected WsOrder doInBackground(Void... voids) {
            WsOrder wsOrder = null;
            try {
                OrderBO orderBO = new AppOrderBO();
                wsOrder = orderBO.sendOrder(mWsOrder);
            } catch (BusinessException ex) {
                mErrorCode = ex.getErrorCode();
            }
            return wsOrder;
        }
    }

    @Override
    public void getList(ControllerListener<List<WsOrder>> controllerListener) {
        try {
            OrderGetListLoaderTask orderGetListLoaderTask = new OrderGetListLoaderTask(controllerListener);
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            orderGetListLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            // Only failures while starting the task land here, such as the executor refusing it;
            // errors from the business call are caught inside doInBackground instead.
            Log.e(TAG, "Error executing: async task", ex);
            // A null listener is allowed, in which case the error is only logged.
            if (controllerListener != null) {
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }

    @Override
    public void add(@NonNull WsOrder wsOrder, ControllerListener<WsOrder> controllerListener) {
        try {
            OrderSendLoaderTask orderSendLoaderTask = new OrderSendLoaderTask(wsOrder, controllerListener);
            orderSendLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);
            // Same handling as getList: the listener is told GENERIC_ERROR only when one was
            // given.
            if (controllerListener != null) {
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }
}
