/*
 * Receive-only web service model of a notification: Gson reads Id, Title, Message, PhotoPath and
 * RedirectUrl but never writes them back. The boxed Long id stays null when the JSON has no Id.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WsNotification {

    @SerializedName("Id")
    @Expose(serialize = false)
    private Long id;

    @SerializedName("Title")
    @Expose(serialize = false)
    private String title;

    @SerializedName("Message")
    @Expose(serialize = false)
    private String message;

    @SerializedName("PhotoPath")
    @Expose(serialize = false)
    private String photoPath;

    @SerializedName("RedirectUrl")
    @Expose(serialize = false)
    private String redirectUrl;
}
