/*
 * Stand-in for Google Play services' GoogleCloudMessaging (GCM): register hands out a registration
 * id for this install (made once, kept in a private preferences file), and getMessageType reads the
 * type of a received message from its intent. No message service is reached.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    /** A message sent by the server; also the type of a message intent that names none. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    /** The server could not deliver a message sent from this device. */
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    /** The server deleted pending messages for this device. */
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    private static final String PREFERENCES_NAME = "com.google.android.gms.gcm.registration";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        Context application = context.getApplicationContext();
        mContext = application != null ? application : context;
    }

    /** A client for the app of the given context; every client shares the install's id. */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Returns the registration id of this install for the given senders. The id is made on the
     * first call and the same one is returned afterwards, until the app's data is cleared.
     *
     * @throws IOException as the real call does when registration fails; this one does not fail
     */
    public String register(String... senderIds) throws IOException {
        // Beyond this check the sender ids are ignored, so every sender list gets the same locally
        // made id; the real call registers with Google's servers for those senders, and the id it
        // returns can change later.
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        synchronized (GoogleCloudMessaging.class) {
            SharedPreferences preferences =
                    mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String registrationId = preferences.getString(KEY_REGISTRATION_ID, null);
            if (registrationId == null) {
                registrationId = "gcm-" + UUID.randomUUID().toString();
                preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
            }
            return registrationId;
        }
    }

    /**
     * The type of a received message: the intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE
     * for a plain message that names none.
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
