/*
 * Shows the splash layout and, 3000 ms after each resume, asks AppUserController to restore a
 * saved login token, then leaves for the home or login screen depending on the result handed to
 * mRestoreTokenListener. Each onResume also registers the device for push, clears notifications
 * and calls resetCart. onPause and onDestroy drop the pending timer message, so the token restore
 * only starts if the screen stays in front for the whole delay.
 */
package br.com.fenlerel.feetobistro.presentation.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.user.AppUserController;
import br.com.fenlerel.feetobistro.controller.user.UserController;
import br.com.fenlerel.feetobistro.mechanism.notification.NotificationHandler;
import br.com.fenlerel.feetobistro.mechanism.push.RegisterPush;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

@SuppressLint("HandlerLeak")
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Milliseconds between each onResume and the token restore.
     */
    private static final long SPLASH_DELAY = 3000;
    /**
     * The only message code the timer handler acts on; any other code goes straight to the default
     * dispatch.
     */
    private static final int MSG_NEXT_SCREEN = 1;

    /**
     * Created along with the activity, so its messages run on the thread that built the activity,
     * the UI thread, where restoreToken and the screen changes are allowed.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_NEXT_SCREEN: {
                    restoreToken();
                    break;
                }
                default:
                    break;
            }

            // The default dispatch still runs after the switch, so a callback or handleMessage
            // attached to the message is not skipped.
            super.dispatchMessage(msg);
        }
    };

    /**
     * Receives the outcome of restoreToken: success opens home, an invalid login or user opens
     * login, and codes not listed open home.
     */
    private ControllerListener<Void> mRestoreTokenListener = new ControllerListener<Void>() {
        @Override
        public void onSuccess(@NonNull Void result) {
            // Go to home screen
            startHomeScreen();
        }

        @Override
        public void onError(BusinessException.BusinessErrorCode errorCode) {
            switch (errorCode) {
                case USER_LOGIN_INVALID:
                case USER_INVALID: {
                    // Go to login screen
                    startLoginScreen();
                    break;
                }
                case INTERNET_CONNECTION_UNAVAILABLE: {
                    //Show dialog
                    showConnectionError();
                }
                default:
                    // Go to home screen
                    startHomeScreen();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Start splash timeout
        mTimerHandler.sendEmptyMessageDelayed(MSG_NEXT_SCREEN, SPLASH_DELAY);

        // Register this device to Google Cloud Messaging
        RegisterPush registerPush = new RegisterPush();
        String deviceId = registerPush.registerGCM(this);
        Log.e(TAG, "deviceId: " + deviceId);

        // Reset notification
        NotificationHandler.cleanNotifications(this);

        // This runs on every resume, so coming back to the splash screen repeats it along with the
        // push registration and notification cleanup.
        resetCart();
    }

    @Override
    protected void onDestroy() {
        resetTimerHandler();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        resetTimerHandler();
        super.onPause();
    }

    /**
     * Cancels a pending MSG_NEXT_SCREEN; for example, pausing 2000 ms after a resume drops the
     * message, and the next onResume waits the full 3000 ms again.
     */
    private void resetTimerHandler() {
        if (mTimerHandler != null && mTimerHandler.hasMessages(MSG_NEXT_SCREEN)) {
            mTimerHandler.removeMessages(MSG_NEXT_SCREEN);
        }
    }

    /**
     * A new AppUserController is built on each call, and its result comes back through
     * mRestoreTokenListener rather than a return value.
     */
    private void restoreToken() {
        // Verify if login is saved and try restore it's token
        UserController userController = new AppUserController();
        userController.restoreToken(mRestoreTokenListener);
    }

}
