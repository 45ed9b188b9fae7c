/*
 * Runs agenda operations off the main thread by wrapping each AgendaBO call in its own BaseLoader
 * task, started on AsyncTask's thread pool executor. Each public method builds a fresh task that
 * holds the listener, and if creating or starting the task fails, GENERIC_ERROR is reported at
 * once. In the background, each task creates an AppAgendaBO and calls it. On BusinessException the
 * task keeps a null result and records the error code in the inherited mErrorCode field.
 */
package br.com.fenlerel.feetobistro.controller.agenda;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.agenda.AgendaBO;
import br.com.fenlerel.feetobistro.business.agenda.AppAgendaBO;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.base.BaseLoader;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import java.util.List;

public class AppAgendaController implements AgendaController {

    private static final String TAG = AppAgendaController.class.getSimpleName();

    /**
     * A new task is built for every call because an AsyncTask instance can run only once.
     * THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing on the default
     * serial executor.
     */
    @Override
    public void getList(ControllerListener<List<WsAgenda>> controllerListener) {
        try {
            AgendaGetListLoaderTask agendaGetListLoaderTask = new AgendaGetListLoaderTask(controllerListener);
            agendaGetListLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            // This catch covers only creating and starting the task, not the background work; a
            // non-null listener is told GENERIC_ERROR on the calling thread.
            Log.e(TAG, "Error executing: async task", ex);
            if (controllerListener != null) {
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }

    /**
     * wsAgenda is kept by the task until doInBackground passes it to joinAgenda on the business
     * object.
     */
    @Override
    public void joinAgenda(@NonNull WsAgenda wsAgenda, ControllerListener<Boolean> controllerListener) {
        try {
            AgendaJoinLoaderTask agendaJoinLoaderTask = new AgendaJoinLoaderTask(wsAgenda, controllerListener);
            agendaJoinLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);
            if (controllerListener != null) {
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }

    /**
     * Launch and launch-failure handling are the same as in getList; only the task type and result
     * type differ.
     */
    @Override
    public void getJoinedList(ControllerListener<List<WsAgendaEvent>> controllerListener) {
        try {
            AgendaGetJoinedListLoaderTask agendaGetJoinedListLoaderTask = new AgendaGetJoinedListLoaderTask(controllerListener);
            agendaGetJoinedListLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);
            if (controllerListener != null) {
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }

    /**
     * A non-static inner class, so each task instance keeps a reference to the enclosing
     * controller while it runs.
     */
    private class AgendaGetListLoaderTask extends BaseLoader<Void, Long, List<WsAgenda>> {

        private AgendaGetListLoaderTask(ControllerListener<List<WsAgenda>> controllerListener) {
            // mControllerListener and mErrorCode are fields inherited from BaseLoader; this
            // constructor only sets the listener.
            mControllerListener = controllerListener;
        }

        @Override
        protected List<WsAgenda> doInBackground(Void... param) {
            List<WsAgenda> list = null;
            try {
                AgendaBO agendaBO = new AppAgendaBO();
                list = agendaBO.getList();
            } catch (BusinessException e) {
                // On failure the result stays null and only the error code is kept; exceptions
                // other than BusinessException are not caught here.
                mErrorCode = e.getErrorCode();
            }
            return list;
        }
    }

    private class AgendaJoinLoaderTask extends BaseLoader<Void, Long, Boolean> {

        private final WsAgenda mWsAgenda;

        private AgendaJoinLoaderTask(@NonNull WsAgenda wsAgenda,
                                     @Nullable ControllerListener<Boolean> controllerListener) {
            mWsAgenda = wsAgenda;
            mControllerListener = controllerListener;
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            // A Boolean object rather than a primitive, so a failed call can return null, which
            // differs from a false join result.
            Boolean join = null;
            try {
                AgendaBO agendaBO = new AppAgendaBO();
                join = agendaBO.joinAgenda(mWsAgenda);
            } catch (BusinessException e) {
                mErrorCode = e.getErrorCode();
            }
            return join;
        }
    }

    private class AgendaGetJoinedListLoaderTask extends BaseLoader<Void, Long, List<WsAgendaEvent>> {

        private AgendaGetJoinedListLoaderTask(@Nullable ControllerListener<List<WsAgendaEvent>> controllerListener) {
            mControllerListener = controllerListener;
        }

        @Override
        protected List<WsAgendaEvent> doInBackground(Void... param) {
            List<WsAgendaEvent> list = null;
            try {
                // A new AppAgendaBO is created on each run, so tasks share no business object.
                AgendaBO agendaBO = new AppAgendaBO();
                list = agendaBO.getJoinedList();
            } catch (BusinessException e) {
                mErrorCode = e.getErrorCode();
            }
            return list;
        }
    }
}
