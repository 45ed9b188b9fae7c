/*
 * Process-wide entry to the greenDAO database: the first getInstance call opens database.db
 * through DaoMaster.DevOpenHelper, creating tables on first run, and builds one session; every
 * later call returns the same manager and session whatever context is passed.
 */
package br.com.fenlerel.storage.persistence.dao;

import android.content.Context;

import br.com.fenlerel.storage.persistence.dao.model.DaoMaster;
import br.com.fenlerel.storage.persistence.dao.model.DaoSession;

/**
 * Opens the app's database once and keeps one DAO session for the whole process.
 */
public class DaoManager {
    //------------------------------------------------------------------------------------------------------------------
    // Static Members
    private static final String DATABASE_NAME = "database.db";

    private static DaoManager mInstance = null;
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Members
    private final DaoSession mDaoSession;
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Constructor
    private DaoManager(Context context) {
        // Only the application context reaches the helper, so the first caller's activity is not
        // held by it.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DATABASE_NAME, null);
        // getWritableDatabase runs onCreate or onUpgrade on first open and touches the disk, so
        // the first getInstance call pays that cost.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        // The default session uses a session-wide identity scope, so the same row loaded twice
        // gives the same entity object.
        mDaoSession = daoMaster.newSession();
    }

    /**
     * Synchronized: it is reached from the UI thread, loader threads and the push service.
     */
    public static synchronized DaoManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DaoManager(context);
        }
        return mInstance;
    }
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Getters
    public DaoSession getDaoSession() {
        // One session shared by all callers and threads.
        return mDaoSession;
    }
    //------------------------------------------------------------------------------------------------------------------
}
