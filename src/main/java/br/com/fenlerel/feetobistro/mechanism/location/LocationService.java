/*
 * Background job that reads one location per start intent on the IntentService worker thread; only
 * a non-null fix replaces the location LocationHelper keeps.
 */
package br.com.fenlerel.feetobistro.mechanism.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

/**
 * Started by LocationTrackerReceiver and by LocationHelper's alarm: takes the last known location
 * and keeps it in LocationHelper.
 */
public class LocationService extends IntentService {

    private static final String TAG = LocationService.class.getSimpleName();

    public LocationService() {
        // The name labels the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Location location = LocationHelper.getLocation(this);
        if (location != null) {
            LocationHelper.updateLocation(location);
        }
        // Logs even when no fix was found, which shows as "Location: null".
        Log.d(TAG, "Location: " + location);
    }
}
