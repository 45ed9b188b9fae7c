/*
 * Receive-only model of a promotion; every field has serialize = false, so Gson reads it but never
 * sends it back. The Long id stays null when the JSON omits Id, where a primitive would read 0.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WsPromotion {

    @SerializedName("Id")
    @Expose(serialize = false)
    private Long id;

    @SerializedName("Title")
    @Expose(serialize = false)
    private String title;

    @SerializedName("SubTitle")
    @Expose(serialize = false)
    private String subTitle;

    @SerializedName("PhotoPath")
    @Expose(serialize = false)
    private String photoPath;

    @SerializedName("Description")
    @Expose(serialize = false)
    private String description;
}
