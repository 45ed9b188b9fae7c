/*
 * Downloads the question list through QuestionBO on a background AsyncTask and hands it to a
 * LoaderQuestionListener on the main thread. load() creates a new task on each call and stores it
 * in mAsyncTask for stopTask() to cancel. After cancellation AsyncTask calls onCancelled instead
 * of onPostExecute, so no callback fires.
 */
package br.com.fenlerel.feetobistro.controller.question;

import android.os.AsyncTask;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.question.QuestionBO;
import br.com.fenlerel.feetobistro.data.model.WsQuestion;

import java.util.List;

public class LoaderQuestion {

    private static final String TAG = LoaderQuestion.class.getSimpleName();

    private LoaderQuestionListener mLoaderListener = null;
    private InternalTask mAsyncTask = null;



    public LoaderQuestion(LoaderQuestionListener loaderListener) {
        this.mLoaderListener = loaderListener;
    }



    /**
     * Load list of questions from WS asynchronously
     */
    public synchronized void load () {

        Log.d(TAG, "Request to load ");

        mAsyncTask = new InternalTask();
        mAsyncTask.execute();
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
     * Task for loading questions
     */
    private class InternalTask extends AsyncTask<Void, Void, List<WsQuestion>> {

        private BusinessException.BusinessErrorCode mErrorCode = null;


        @Override
        protected List<WsQuestion> doInBackground(Void... params) {

            // Stays null when downloadQuestions throws, so the failure path returns null alongside
            // the recorded error code.
            List<WsQuestion> listQuestion = null;

            try {
                QuestionBO questionBO = new QuestionBO();

                listQuestion = questionBO.downloadQuestions();


            } catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            return listQuestion;
        }


        @Override
        protected void onPostExecute(List<WsQuestion> questionList) {
            if (mLoaderListener != null) {
                if (mErrorCode == null) {
                    // Success is decided only by the absence of an error code. A null list
                    // returned without an exception is still passed to onSuccess, typed as Object.
                    mLoaderListener.onSuccess(questionList);
                }
                else {

                    mLoaderListener.onFailed(mErrorCode);
                }
            }
        }
    }


}
