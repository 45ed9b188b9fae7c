/*
 * Wraps one private SharedPreferences file, named by BuildConfig.PREF_NAME, behind a lazily
 * created singleton. Every method looks the file up again through the application context, so
 * DefaultApplication's context must be available before any call. Values are stored per key as
 * dates in milliseconds, booleans, ints, or WsStore objects serialized to JSON with Gson.
 */
package br.com.fenlerel.feetobistro.mechanism.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.fenlerel.feetobistro.BuildConfig;
import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.data.model.WsStore;

import com.google.gson.Gson;

import java.util.Date;

public class PreferenceManager
{
    private static PreferenceManager mPreferenceManager;
    private final  String            mPreferenceFileName;

    private PreferenceManager()
    {
        DefaultApplication.getAppContext();
        mPreferenceFileName = BuildConfig.PREF_NAME;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterward.
     */
    public static PreferenceManager getInstance()
    {
        if (mPreferenceManager == null)
        {
            mPreferenceManager = new PreferenceManager();
        }

        return mPreferenceManager;
    }

    /**
     * Clears every key in this file and writes synchronously with commit, so the removal is on
     * disk when the method returns.
     */
    public void removeAll()
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Stores the date as its millisecond time, so value must not be null. apply writes to disk in
     * the background, while the new value is visible in memory right away.
     */
    public void saveDate(String key, Date value)
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value.getTime());
        editor.apply();
    }

    /**
     * A missing key yields millisecond 0, the Unix epoch, not null. Callers therefore cannot tell
     * an unset date from one saved at the epoch.
     */
    public Date getDate(String key)
    {
        Context context = DefaultApplication.getAppContext();
        long dateTime = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE).getLong(key, 0L);
        return new Date(dateTime);
    }

    /**
     * Saves the object as Gson JSON with a synchronous commit.
     */
    public void saveStore(String key, WsStore value)
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored, since Gson maps null input to null.
     */
    public WsStore getStore(String key)
    {
        Context context = DefaultApplication.getAppContext();
        String storeJson = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE).getString(key, null);
        Gson gson = new Gson();
        return gson.fromJson(storeJson, WsStore.class);
    }

    public void saveFlag(String key, boolean flag)
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, flag);
        editor.apply();
    }

    public boolean getFlag(String key, boolean defaultValue)
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }

    public void saveInteger(String key, int value)
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInteger(String key, int defaultValue)
    {
        Context context = DefaultApplication.getAppContext();
        SharedPreferences sharedPref = context.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        return sharedPref.getInt(key, defaultValue);
    }
}
