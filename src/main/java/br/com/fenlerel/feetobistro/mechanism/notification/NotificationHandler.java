/*
 * Posts a single app notification that opens SplashActivity when tapped. It honors user switches
 * read from the default shared preferences, not from the app's own preference file: first a master
 * switch, then sound and vibration. cleanNotifications removes every notification this app has
 * posted. Every call uses the same id, so each new notification replaces the one already shown.
 */
package br.com.fenlerel.feetobistro.mechanism.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.presentation.splash.SplashActivity;

public class NotificationHandler
{
    public static final int NOTIFICATION_ID = 1337;
    public static final String TAG          = NotificationHandler.class.getSimpleName();

    public static void cleanNotifications(final Context context)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void sendNotification(Context context, String title, String content)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing key counts as enabled; the same default applies to the sound and vibration
        // switches.
        boolean pushNotificationEnabled = prefs.getBoolean("settings_news_notification", true);

        if(pushNotificationEnabled)
        {
            boolean needToVibrate = prefs.getBoolean("settings_chat_vibrate", true);
            boolean needToSound   = prefs.getBoolean("settings_chat_sound", true);

            Log.d(TAG, "Notification Received (title): " + title);
            Log.d(TAG, "Notification Received (content): " + content);
            Log.d(TAG, "Notification Received (needToSound): " + needToSound);
            Log.d(TAG, "Notification Received (needToVibrate): " + needToVibrate);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, SplashActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with this request code and
            // intent before creating a new one. A tap on an old copy then no longer works, while
            // the new one carries the current intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_small)
                            .setLargeIcon(bm)
                            .setContentTitle(title)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(content))
                            .setContentText(content)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true);

            // Sound and vibration are OR-ed into the built notification's defaults bitmask, so
            // turning on one setting never clears the other.
            Notification notification = mBuilder.build();

            if (needToSound)
            {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (needToVibrate)
            {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            // Send the notification.
            notificationManager.notify(NOTIFICATION_ID, notification);

            Log.d(TAG, "Notification sent successfully.");
        }
        else
        {
            Log.d(TAG, "Push Notification is disabled.");
        }
    }
}
