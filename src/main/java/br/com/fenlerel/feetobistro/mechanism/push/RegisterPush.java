/*
 * Obtains this device's push registration id from Google Cloud Messaging and caches it in the
 * private "push" preferences, so later calls return the stored id without a network round trip.
 * registerGCM decides per call whether to register synchronously or on a new thread, and register
 * does the blocking request and the save.
 */
package br.com.fenlerel.feetobistro.mechanism.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers this device for push messages and keeps the registration id once obtained.
 */
public class RegisterPush {

    private static final String TAG = RegisterPush.class.getSimpleName();

    /**
     * Project number of the push sender.
     */
    private static final String SENDER_ID = "100000000001";

    private static final String PREF_NAME = "push";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Returns the kept registration id. Without one, it registers: at once on a worker thread,
     * or in the background on the UI thread, which then gets "" until the registration ends.
     */
    public String registerGCM(Context context) {
        // The application context outlives the caller, so the background thread may hold it safely
        // across the caller's lifetime.
        final Context appContext = context.getApplicationContext();
        String registrationId = getPreferences(appContext).getString(KEY_REGISTRATION_ID, "");
        // An empty string means no id yet; a failed registration also leaves it empty, so the next
        // call retries.
        if (registrationId.isEmpty()) {
            // register blocks on network I/O, so it is kept off the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        register(appContext);
                    }
                }).start();
            } else {
                registrationId = register(appContext);
            }
        }
        return registrationId;
    }

    private String register(Context context) {
        try {
            String registrationId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
            getPreferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
            return registrationId;
        } catch (Exception e) {
            Log.e(TAG, "Error registering for push", e);
            // Failure returns the empty string, the same marker as no id, and nothing is saved.
            return "";
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
