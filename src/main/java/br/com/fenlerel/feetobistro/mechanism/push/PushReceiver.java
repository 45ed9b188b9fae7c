/*
 * Broadcast entry for push messages; it redirects the incoming intent to PushNotificationService
 * by explicit component, so only this app's service handles it.
 */
package br.com.fenlerel.feetobistro.mechanism.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives push messages and hands each one to PushNotificationService, holding a wake lock until
 * the service calls completeWakefulIntent.
 */
public class PushReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(), PushNotificationService.class.getName());
        startWakefulService(context, intent.setComponent(service));
        // Marks the broadcast as handled for senders reading an ordered-broadcast result.
        setResultCode(Activity.RESULT_OK);
    }
}
