/*
 * Answers where the user is and whether location is switched on, and drives periodic location
 * polling. getLocation merges the platform's last known fixes with a fix pushed in through
 * updateLocation and keeps the newer one, so the static mStoredLocation is state shared between
 * whoever writes it and every reader. scheduleService arms a repeating alarm that starts
 * LocationService, and cancelSchedule removes it. calculeDistance is a standalone distance helper.
 */
package br.com.fenlerel.feetobistro.mechanism.location;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

/**
 * Helper class to manage user location.
 *
 */
public final class LocationHelper
{
    private static final int TIMER_EXECUTION_SCHEDULE_LOCATION_SERVICE = 60000;
    private static final String TAG = LocationHelper.class.getSimpleName();
    /**
     * Latest fix handed in from outside. It is null until updateLocation is first called and then
     * lasts for the life of the process.
     */
    private static Location     mStoredLocation = null;

    public static void updateLocation(Location location)
    {
        mStoredLocation = location;
    }

    /**
     * Tries the GPS provider's last known fix first and falls back to the network provider only
     * when GPS is off or has no fix. Any exception from the system service is logged and treated
     * as no fix, so the stored location can still be returned. Returns null when neither source
     * has anything.
     */
    public static Location getLocation(final Context context)
    {
        Location retval = null;

        try
        {
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.d(TAG, "isGPSEnabled: " + isGPSEnabled);

            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.d(TAG, "isNetworkEnabled: " + isNetworkEnabled);

            if (isGPSEnabled || isNetworkEnabled)
            {
                if (isGPSEnabled)
                {
                    Log.d("GPS Enabled", "GPS Enabled");
                    retval = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }

                if (isNetworkEnabled && retval == null)
                {
                    Log.d(TAG, "Network provider");
                    retval = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }

        }
        catch (Exception ex)
        {
            Log.e(TAG, "Error getting user last location");
            ex.printStackTrace();
        }

        // When both fixes are present, the one with the later getTime wins. Example: a provider
        // fix at time 1000 and a stored fix at 2000 gives the stored one; on a tie the provider
        // fix is kept.
        if (retval != null && mStoredLocation != null)
        {
            if (mStoredLocation.getTime() > retval.getTime())
            {
                retval = mStoredLocation;
            }
        }
        else if (retval == null && mStoredLocation != null)
        {
            retval = mStoredLocation;
        }

        return retval;
    }

    /**
     * On KitKat and later, reads the system location mode. Only high-accuracy and battery-saving
     * modes count as enabled, so device-only and off modes return false. Older versions report
     * true when either the GPS or the network provider is on. A missing setting or any other
     * exception yields false.
     */
    @SuppressLint("InlinedApi")
    public static boolean isLocationEnabled(final Context context)
    {
        boolean retval = false;

        try
        {
            // Sdk KitKat available code
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                int location_mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if(location_mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY || location_mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING)
                {
                    retval = true;
                }
            }
            else
            {
                LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Log.d(TAG, "isGPSEnabled: " + isGPSEnabled);

                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                Log.d(TAG, "isNetworkEnabled: " + isNetworkEnabled);

                retval = isGPSEnabled || isNetworkEnabled;
            }

        }
        catch (Exception ex)
        {
            Log.e(TAG, "Error getting user last location");
            ex.printStackTrace();
        }

        return retval;
    }

    /**
     * Cancels any earlier alarm for the same PendingIntent before re-arming, so repeated calls
     * leave a single alarm. The first trigger is the current elapsed time, then it repeats every
     * 60000 ms; the wakeup alarm type fires even while the device sleeps.
     */
    public static void scheduleService(final Context context)
    {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent gpsTrackerIntent = new Intent(context, LocationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, gpsTrackerIntent, 0);
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), TIMER_EXECUTION_SCHEDULE_LOCATION_SERVICE, pendingIntent);
        Log.e(TAG, "Service scheduled to execute after 1 minutes");
    }

    public static void cancelSchedule(final Context context)
    {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Must match the PendingIntent built in scheduleService so the alarm is actually cancelled
        Intent gpsTrackerIntent = new Intent(context, LocationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, gpsTrackerIntent, 0);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Haversine distance in meters over a sphere of radius 6371000 m, with inputs in degrees.
     * Example: (0,0) to (1,0) gives dLat of about 0.017453 rad, a of about 7.615e-5 and c of about
     * 0.017453, so roughly 111195 m.
     */
    public static float calculeDistance(double lat1, double lng1, double lat2, double lng2)
    {
        double earthRadius = 6371000; // meters
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        return (float) (earthRadius * c);
    }
}
