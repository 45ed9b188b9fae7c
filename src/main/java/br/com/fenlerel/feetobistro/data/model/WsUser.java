/*
 * Carries the user both ways: Gson reads and writes every exposed field, while dtTokenExpiration
 * and dtBirthday have no @Expose and never appear in the JSON. The birthday lives twice:
 * dtBirthdayStr is the wire form and dtBirthday a lazily parsed Date, kept in step by the
 * hand-written getter and setter that replace Lombok's.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * The user as the web service sends and receives it. The birthday travels as "dd/MM/yyyy" text.
 */
@Getter
@Setter
public class WsUser implements Serializable {

    @SerializedName("Id")
    @Expose
    private Long userId;

    /**
     * Primitive, so a missing StoreId reads as 0.
     */
    @SerializedName("StoreId")
    @Expose
    private int storeId;

    @SerializedName("FacebookId")
    @Expose
    private String facebookId;

    @SerializedName("Token")
    @Expose
    private String token;

    /**
     * No annotations, so Gson skips it when only exposed fields are handled; it lives on the
     * client object only.
     */
    private Date dtTokenExpiration;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("Phone")
    @Expose
    private String phone;

    /**
     * 0 not informed, 1 male, 2 female.
     */
    @SerializedName("GenderType")
    @Expose
    private Integer genderType;

    @SerializedName("DtBirthday")
    @Expose
    private String dtBirthdayStr;

    /**
     * Cached parse of dtBirthdayStr with no JSON key.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Date dtBirthday;

    @SerializedName("PhotoPath")
    @Expose
    private String photoPath;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    @SerializedName("DeviceType")
    @Expose
    private int deviceType;

    public Date getDtBirthday() {
        try {
            // Parses only once: after the first success the cached Date is returned, and a later
            // change of dtBirthdayStr through its Lombok setter does not reset it. Example:
            // "25/12/1990" gives 25 December 1990 at local midnight.
            if (dtBirthday == null && dtBirthdayStr != null && !dtBirthdayStr.isEmpty()) {
                // Locale.US keeps the parsed digits and pattern independent of the device locale.
                dtBirthday = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(dtBirthdayStr);
            }
        } catch (ParseException e) {
            // On bad text the trace is printed and null is returned; nothing is cached, so the
            // next call tries again.
            e.printStackTrace();
        }
        return dtBirthday;
    }

    /**
     * Also sets the text that is sent, so the birthday reaches the web service.
     */
    public void setDtBirthday(Date dtBirthday) {
        this.dtBirthday = dtBirthday;
        // Null clears both forms. Example: a Date of 5 March 2001 becomes "05/03/2001".
        this.dtBirthdayStr = dtBirthday == null ? null : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(dtBirthday);
    }
}
