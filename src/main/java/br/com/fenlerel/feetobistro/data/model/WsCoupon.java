/*
 * Holds a coupon read from the server with its id, a FidelityPremiumId link, its code and the
 * printed and used times. StoreId and Code are marked for writing; the time strings are turned
 * into Date values lazily and cached.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WsCoupon {
    @Expose
    @SerializedName("StoreId")
    private int storeId;
    @Expose(serialize = false)
    @SerializedName("Id")
    private Long id;
    @Expose(serialize = false)
    @SerializedName("FidelityPremiumId")
    private Long fidelityPremiumId;
    @Expose
    @SerializedName("Code")
    private String code;
    @Expose(serialize = false)
    @SerializedName("DtPrinted")
    private String dtPrintedStr;
    /**
     * Cached parse of dtPrintedStr; dtUsed below plays the same role for dtUsedStr.
     */
    private Date dtPrinted;
    @Expose(serialize = false)
    @SerializedName("DtUsed")
    private String dtUsedStr;
    private Date dtUsed;

    public WsCoupon() {
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFidelityPremiumId() {
        return fidelityPremiumId;
    }

    public void setFidelityPremiumId(Long fidelityPremiumId) {
        this.fidelityPremiumId = fidelityPremiumId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss with the device default locale and time zone, unlike the UTC
     * used in WsAgenda, so the same text yields different instants on devices in different zones.
     * Null or empty text, or a parse failure, returns null and parsing is tried again on the next
     * call.
     */
    public Date getDtPrinted() {
        try {
            if (dtPrinted != null) {
                return dtPrinted;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            if (dtPrintedStr != null && !dtPrintedStr.isEmpty()) {
                dtPrinted = formatter.parse(dtPrintedStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dtPrinted;
    }

    public void setDtPrinted(Date dtPrinted) {
        this.dtPrinted = dtPrinted;
    }

    /**
     * Same parse-and-cache rule as getDtPrinted; a reply without DtUsed makes this return null.
     */
    public Date getDtUsed() {
        try {
            if (dtUsed != null) {
                return dtUsed;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            if (dtUsedStr != null && !dtUsedStr.isEmpty()) {
                dtUsed = formatter.parse(dtUsedStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dtUsed;
    }

    public void setDtUsed(Date dtUsed) {
        this.dtUsed = dtUsed;
    }
}
