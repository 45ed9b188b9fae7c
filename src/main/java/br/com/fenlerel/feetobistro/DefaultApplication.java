/*
 * Sets up process-wide state at startup: crash reporting, a shared weak reference to the
 * application context, the DAO layer and the first-run preference defaults. Other classes read the
 * context through the static getters, which only return a usable value after onCreate has assigned
 * the reference. onCreate also seeds preferences once per install: the first-open date, the
 * multiple-store flag and the store id.
 */
package br.com.fenlerel.feetobistro;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.storage.persistence.dao.DaoManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.Date;

public class DefaultApplication extends MultiDexApplication {
    //------------------------------------------------------------------------------------------------------------------
    // Static Members
    private static final String TAG = DefaultApplication.class.getSimpleName();

    // Reference to the application context, for using when context is not available
    private static WeakReference<Context> mContextRef = null;
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Overrides
    @Override
    public void onCreate() {
        super.onCreate();

        // Initiating Crashlytics Core
        final Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build();
        // Initialize Fabric with the Crashlytics kit
        Fabric.with(this, crashlyticsKit);

        // initializing reference to application context
        Context appContext = getApplicationContext();
        // Assigned before the DAO and preference calls, so any later code in this startup that
        // calls getAppContext already finds a context.
        mContextRef = new WeakReference<Context>(appContext);

        // initializing the Database layer
        DaoManager.getInstance(this);

        // Verify if this is the first time that this application is being executed in this device
        boolean isFirstOpen = PreferenceManager.getInstance().getFlag(PreferenceConstants.KEY_FIRST_APP_OPEN_TIME, true);
        if (isFirstOpen) {
            // it's the first App startup. Save the current date as the last push received date
            Date now = new Date();
            PreferenceManager.getInstance().saveDate(PreferenceConstants.KEY_LAST_PUSH_RECEIVED, now);
            // Set that this already occurred
            PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_FIRST_APP_OPEN_TIME, false);
        }

        // Verify if this is a multiple store app
        int storeMaster = getResources().getInteger(R.integer.app_store_master);
        // This only ever sets the flag to true; a resource value of 0 or less leaves any stored
        // flag as it was.
        if (storeMaster > 0) {
            // Multiple store app, set the multiple store flag in preferences
            PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_MULTIPLE_STORE, true);
        }

        // get the configurated store id
        int defaultStore = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, -1);
        // -1 marks a missing entry. Example: on first launch nothing is stored, so the resource id
        // (say 7) is read and saved; later launches read 7 back and skip this, even if the
        // resource changes.
        if (defaultStore < 0) {
            // the default store was not yet saved. Get the integer value from resource file, and persist it in preferences
            defaultStore = getResources().getInteger(R.integer.app_store_id);
            PreferenceManager.getInstance().saveInteger(PreferenceConstants.KEY_STORE_ID, defaultStore);
        }
    }
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Utility methods
    public static Context getAppContext() {
        // Requires onCreate to have run, because the reference is assigned there; the result is
        // null if the referent was cleared, which FidelityBO checks for.
        return mContextRef.get();
    }

    public static WeakReference<Context> getAppContextReference() {
        return mContextRef;
    }
    //------------------------------------------------------------------------------------------------------------------
}
