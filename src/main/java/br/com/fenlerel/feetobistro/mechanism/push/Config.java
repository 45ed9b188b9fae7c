package br.com.fenlerel.feetobistro.mechanism.push;

/**
 * Keys of the values carried by a push message.
 */

public interface Config {

    /**
     * Each key names a string extra in the received message bundle; processPushMessage reads all
     * five.
     */
    String KEY_PUSH_MESSAGE_ID = "id";
    String KEY_PUSH_MESSAGE_TITLE = "alert";
    String KEY_PUSH_MESSAGE_CONTENT = "content";
    String KEY_PUSH_MESSAGE_URL = "url";
    String KEY_PUSH_MESSAGE_PHOTO_PATH = "photoPath";
}
