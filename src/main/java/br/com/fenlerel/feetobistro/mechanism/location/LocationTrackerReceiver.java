/*
 * Reacts to any broadcast delivered to it, whatever the intent's action or extras, by starting
 * LocationService with a fresh explicit intent, so the location query itself runs in that service.
 */
package br.com.fenlerel.feetobistro.mechanism.location;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * Broadcast receiver for user location query.
 *
 */
public class LocationTrackerReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = LocationTrackerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e(TAG, "Location Received, start service to query location");
        Intent background = new Intent(context, LocationService.class);
        context.startService(background);
    }
}
