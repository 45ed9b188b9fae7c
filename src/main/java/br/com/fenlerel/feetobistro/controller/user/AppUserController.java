/*
 * Runs user account operations on background AsyncTasks so that UserBO calls stay off the caller's
 * thread: password login, Facebook login, token restore, password recovery and registration. Each
 * public method builds a dedicated BaseLoader subclass that carries its inputs and the
 * ControllerListener, then starts it on THREAD_POOL_EXECUTOR so that several operations can run at
 * once. Each task's doInBackground calls one UserBO method. On BusinessException it stores the
 * code in the inherited mErrorCode and returns null. An exception while creating or starting a
 * task is logged and, except in restoreToken, reported to a non-null listener as GENERIC_ERROR.
 */
package br.com.fenlerel.feetobistro.controller.user;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.base.BaseLoader;
import br.com.fenlerel.feetobistro.data.model.WsUser;

/**
 * Implement user controller, provide async technique for user operations
 */
public class AppUserController implements UserController{

    private static final String TAG = AppUserController.class.getSimpleName();


    /**
     * Authenticate user
     */
    @Override
    public synchronized void authenticate(@NonNull String email, @NonNull String password, ControllerListener<WsUser> controllerListener){
        // synchronized only serializes creating and starting the task. The login itself runs on a
        // pool thread, so overlapping calls still execute concurrently.
        try {
            UserLoginLoaderTask loaderLoginTask = new UserLoginLoaderTask(email, password, controllerListener);
            loaderLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);

            // The listener is optional; when it is null, a launch failure is only logged.
            if ( controllerListener != null ){
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }



    /**
     * Authenticate user with Facebook
     */
    @Override
    public synchronized void authenticateFacebook(@NonNull String email, @NonNull String facebookId, ControllerListener<WsUser> controllerListener){
        try {
            UserLoginFacebookLoaderTask userLoginFacebookLoaderTask = new UserLoginFacebookLoaderTask(email, facebookId, controllerListener);
            userLoginFacebookLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);

            if ( controllerListener != null ){
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }



    /**
     * Restore of token for authenticated the user in webservice
     */
    @Override
    public synchronized void restoreToken(ControllerListener<Void> controllerListener){
        try {
            UserTokenRestoreTask userTokenRestoreTask = new UserTokenRestoreTask(controllerListener);
            userTokenRestoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex) {
            // Unlike the other operations, a launch failure here is only logged and
            // controllerListener is not told. A caller waiting on it gets no callback in this
            // case.
            Log.e(TAG, "Error executing: async task", ex);
        }
    }



    /**
     * Recovery user password
     */
    @Override
    public synchronized void recoveryPassword(@NonNull String email, ControllerListener<Boolean> controllerListener){
        try {
            UserRecoveryTask userRecoveryTask = new UserRecoveryTask(email, controllerListener);
            userRecoveryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex) {
            Log.e(TAG, "Error executing: async task", ex);

            if ( controllerListener != null ){
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }



    /**
     * Register user
     */
    @Override
    public synchronized void registerUser(@NonNull WsUser wsUser, ControllerListener<WsUser> controllerListener){
        try {
            UserRegisterTask userRegisterTask = new UserRegisterTask(wsUser, controllerListener);
            userRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex) {
            // This catches exceptions from the task constructor or from executeOnExecutor, such as
            // a rejection by a full pool. The task never started, so this error is the only
            // callback the listener receives.
            Log.e(TAG, "Error executing: async task", ex);

            if ( controllerListener != null ){
                controllerListener.onError(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }
        }
    }



    /**
     * Task to perform user auth to WS
     */
    private class UserLoginLoaderTask extends BaseLoader<Void, Long, WsUser> {

        /**
         * Credentials are held in final fields because doInBackground runs later on a pool thread
         * and receives no parameters (Void...).
         */
        private final String mEmail;
        private final String mPassword;



        private UserLoginLoaderTask(@NonNull String email, @NonNull String password, @Nullable ControllerListener<WsUser> controllerListener) {
            mEmail = email;
            mPassword = password;

            // mControllerListener and mErrorCode are inherited fields. Every task in this class
            // sets the first in its constructor and the second only in its catch block.
            mControllerListener = controllerListener;
        }



        @Override
        protected WsUser doInBackground(Void... params) {

            // Returned as null when authentication throws. The error code, not the null, is what
            // marks the failure.
            WsUser wsUser = null;

            try {
                UserBO userBO = new UserBO();
                wsUser= userBO.authenticate(mEmail, mPassword);
            }
            catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            return wsUser;
        }
    }


    /**
     * Task to perform user auth with Facebook to WS
     */
    private class UserLoginFacebookLoaderTask extends BaseLoader<Void, Long, WsUser> {

        private final String mEmail;
        private final String mFacebookId;



        private UserLoginFacebookLoaderTask(@NonNull String email, @NonNull String facebookId, @Nullable ControllerListener<WsUser> controllerListener) {
            mEmail = email;
            mFacebookId = facebookId;

            mControllerListener = controllerListener;
        }



        @Override
        protected WsUser doInBackground(Void... params) {

            WsUser wsUser = null;

            try {
                UserBO userBO = new UserBO();
                // Follows the same flow as password login, but the Facebook id is sent in place of
                // the password via authenticateFace.
                wsUser= userBO.authenticateFace(mEmail, mFacebookId);
            }
            catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            return wsUser;
        }
    }



    /**
     * Task to perform restore of the token in WS
     */
    private class UserTokenRestoreTask extends BaseLoader<Void, Long, Void> {



        /**
         * No inputs are captured here. The result type Void means the task yields only an error
         * code or none.
         */
        private UserTokenRestoreTask(@Nullable ControllerListener<Void> controllerListener) {

            mControllerListener = controllerListener;
        }



        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A new UserBO is created on each task run, so concurrent tasks share no
                // business-object instance.
                UserBO userBO = new UserBO();
                userBO.restoreToken();
            }
            catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            // Always null; success or failure is carried only by mErrorCode.
            return null;
        }
    }



    /**
     * Task to perform user recuperation of password
     */
    private class UserRecoveryTask extends BaseLoader<Void, Long, Boolean> {

        private final String mEmail;



        private UserRecoveryTask(@NonNull String email, @Nullable ControllerListener<Boolean> controllerListener) {
                mEmail = email;

            mControllerListener = controllerListener;
        }



        @Override
        protected Boolean doInBackground(Void... params) {

            // A boxed Boolean, so a failure leaves it null, distinct from any true or false
            // returned by recoverPassword.
            Boolean isEmailSent = null;

            try {
                UserBO userBO = new UserBO();
                isEmailSent = userBO.recoverPassword(mEmail);
            }
            catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            return isEmailSent;
        }
    }


    /**
     * Task to perform user register in WS
     */
    private class UserRegisterTask extends BaseLoader<Void, Long, WsUser> {

        /**
         * This is the input user passed to registerUser. The call's result is kept in a separate
         * local, so this class never replaces mUser.
         */
        private final WsUser mUser;



        private UserRegisterTask(@NonNull WsUser user, @Nullable ControllerListener<WsUser> controllerListener) {
            mUser = user;

            mControllerListener = controllerListener;
        }



        @Override
        protected WsUser doInBackground(Void... params) {

            WsUser wsUserResult = null;

            try {
                UserBO userBO = new UserBO();
                wsUserResult = userBO.registerUser(mUser);
            }
            catch (BusinessException exception) {
                mErrorCode = exception.getErrorCode();
            }

            return wsUserResult;
        }
    }
}
