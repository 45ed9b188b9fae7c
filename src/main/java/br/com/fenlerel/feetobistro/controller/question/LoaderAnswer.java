/*
 * Uploads a list of WsAnswer objects through QuestionBO on a background AsyncTask and reports the
 * outcome to a LoaderAnswerListener on the main thread. load() starts a new task on each call and
 * keeps only the latest one in mAsyncTask, which stopTask() cancels. A cancelled AsyncTask gets
 * onCancelled instead of onPostExecute, so after stopTask() the listener hears nothing.
 */
package br.com.fenlerel.feetobistro.controller.question;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.question.QuestionBO;
import br.com.fenlerel.feetobistro.data.model.WsAnswer;

import java.util.List;

public class LoaderAnswer {

    private static final String TAG = LoaderAnswer.class.getSimpleName();

    private LoaderAnswerListener mLoaderListener = null;
    private InternalTask mAsyncTask = null;



    public LoaderAnswer(LoaderAnswerListener loaderListener) {
        this.mLoaderListener = loaderListener;
    }



    /**
     * Sends the list of answers to WS asynchronously
     */
    public synchronized void load (List<WsAnswer> listAnswer) {

        Log.d(TAG, "Request to load ");

        // An AsyncTask instance can execute only once, so each call builds a fresh one. An earlier
        // task keeps running but can no longer be stopped through this field.
        mAsyncTask = new InternalTask();
        mAsyncTask.execute(listAnswer);
    }



    /**
     * Interrupts current load task
     */
    public synchronized void stopTask(){

        Log.d(TAG, "Request to stop task");

        if (mAsyncTask != null ){
            mAsyncTask.cancel(true);
        }
    }


    /**
     * Task for sending answers
     */
    private class InternalTask extends AsyncTask<List<WsAnswer>, Void, Void> {

        private BusinessException.BusinessErrorCode mErrorCode = null;


        @Override
        protected Void doInBackground(List<WsAnswer>... params) {

            try {
                QuestionBO questionBO = new QuestionBO();

                questionBO.sendAnswer(params[0]);


            } catch (BusinessException exception) {
                // The failure is recorded rather than rethrown so that onPostExecute can pick
                // onFailed. A null code there means success.
                mErrorCode = exception.getErrorCode();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            if (mLoaderListener != null) {
                if (mErrorCode == null) {
                    mLoaderListener.onSuccess();
                }
                else {

                    mLoaderListener.onFailed(mErrorCode);
                }
            }
        }
    }


}
