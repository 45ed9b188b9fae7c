/*
 * Handles one incoming cloud message intent on the IntentService worker thread.
 * GoogleCloudMessaging classifies the message; send-error and deleted types are only logged, and
 * for a regular message processPushMessage shows a user notification and stores a Notification
 * record. The payload keys come from Config. Unless an exception escapes,
 * PushReceiver.completeWakefulIntent is then called with the same intent.
 */
package br.com.fenlerel.feetobistro.mechanism.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.notification.NotificationBO;
import br.com.fenlerel.feetobistro.mechanism.notification.NotificationHandler;
import br.com.fenlerel.storage.vo.Notification;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class PushNotificationService extends IntentService {

    public final static String TAG = PushNotificationService.class.getSimpleName();


    /**
     * IntentService runs onHandleIntent for each queued intent, one at a time, on a worker thread
     * named by this string.
     */
    public PushNotificationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // The getMessageType() intent parameter must be the intent you received
            // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);

            // An intent with no extras skips the type checks entirely and goes straight to
            // completing the wakeful intent.
            if (!extras.isEmpty()) {
                // Check message type, it will indicate server error or deleted messages
                // when applicable.
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    Log.d(TAG, "Message type send error not supported");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    Log.d(TAG, "Message type delete not supported");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                    // Three 200 ms sleeps hold processing for about 600 ms before the notification
                    // is posted; an interrupt only cuts the current sleep short.
                    for (int i = 0; i < 3; i++) {
                        Log.i(TAG, "Working... " + (i + 1)
                                + "/5 @ " + SystemClock.elapsedRealtime());
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }
                    }
                    Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());

                    // Post notification of received message.
                    processPushMessage(extras);
                }
            }

            // Reached for ignored and empty messages as well as handled ones, so the receiver's
            // hold on this intent ends once handling is over.
            PushReceiver.completeWakefulIntent(intent);
        } catch (Exception ex) {
            Log.e(TAG, "Error receiving push from server");
            ex.printStackTrace();
        }
    }

    private void processPushMessage(Bundle extras) {
        // A missing key yields null for that field; null title or content are passed on unchanged
        // to the notification and the record.
        String id = extras.getString(Config.KEY_PUSH_MESSAGE_ID);
        String title = extras.getString(Config.KEY_PUSH_MESSAGE_TITLE);
        String content = extras.getString(Config.KEY_PUSH_MESSAGE_CONTENT);
        String url = extras.getString(Config.KEY_PUSH_MESSAGE_URL);
        String photoPath = extras.getString(Config.KEY_PUSH_MESSAGE_PHOTO_PATH);

        Context context = DefaultApplication.getAppContext();
        // The user notification is posted before the save, so it stays visible even when the
        // insert below fails.
        NotificationHandler.sendNotification(context, title, content);

        //persist notification
        Notification notification = new Notification();
        Long notificationId = null;
        try {
            // "42" gives 42L; "abc" or a missing id throws NumberFormatException and leaves the id
            // null.
            notificationId = Long.valueOf(id);
        } catch (NumberFormatException e) {
            // the id stays null when the message carries no numeric id
        }
        notification.setId(notificationId);
        notification.setTitle(title);
        notification.setContent(content);
        notification.setUrl(url);
        notification.setPhotoPath(photoPath);

        try {
            NotificationBO notificationBO = new NotificationBO();
            notificationBO.insert(notification);
        } catch (Exception e) {
            // The failure is swallowed here, so onHandleIntent still completes the wakeful intent.
            Log.e(TAG, "Problem saving notification");
        }

    }
}
