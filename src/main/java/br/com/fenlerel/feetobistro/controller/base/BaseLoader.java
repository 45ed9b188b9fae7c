/*
 * Gives controller tasks one completion path: the subclass's background work leaves either a
 * result or an error code, and the listener hears exactly one of onError or onSuccess, or nothing
 * at all when no listener is set.
 */
package br.com.fenlerel.feetobistro.controller.base;

import android.os.AsyncTask;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;

/**
 * Base of the controllers' tasks: doInBackground sets mErrorCode on failure, and the outcome is
 * reported to mControllerListener on the main thread.
 */
public abstract class BaseLoader<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * May stay null; the outcome is then dropped without any callback.
     */
    protected ControllerListener<Result> mControllerListener;

    /**
     * Null means success; it must be set before doInBackground returns so onPostExecute sees it.
     */
    protected BusinessException.BusinessErrorCode mErrorCode;

    /**
     * The error code, not the result, decides the path, so a null result without an error code
     * reaches onSuccess.
     */
    @Override
    protected void onPostExecute(Result result) {
        if (mControllerListener != null) {
            if (mErrorCode != null) {
                mControllerListener.onError(mErrorCode);
            } else {
                mControllerListener.onSuccess(result);
            }
        }
    }
}
