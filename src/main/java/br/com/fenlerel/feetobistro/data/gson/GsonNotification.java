/*
 * Wraps a notification reply whose ReturnData array is read into a list of WsNotification; the
 * list stays null when ReturnData is missing, beside inherited status fields.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonNotification extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsNotification> mWsNotificationList;

    public GsonNotification() {
    }

    public List<WsNotification> getNotifications() {
        return mWsNotificationList;
    }
}
