/*
 * Models one agenda entry sent by the server, with title, subtitle, description, price, photo path
 * and begin and end times. The times arrive as text in DtWhenBegin and DtWhenEnd and are parsed as
 * UTC into Date fields on first request, which then serve later calls. Only storeId is marked for
 * writing; the other annotated fields are read from replies.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WsAgenda implements Serializable {
    /**
     * As a primitive, storeId reads as 0 when the key is missing from a reply.
     */
    @Expose
    @SerializedName("StoreId")
    private int storeId;

    @Expose(serialize = false)
    @SerializedName("Id")
    private Long id;

    @Expose(serialize = false)
    @SerializedName("Title")
    private String title;

    @Expose(serialize = false)
    @SerializedName("SubTitle")
    private String subTitle;

    @Expose(serialize = false)
    @SerializedName("Description")
    private String description;

    @Expose(serialize = false)
    @SerializedName("Price")
    private String price;

    @Expose(serialize = false)
    @SerializedName("DtWhenBegin")
    private String dtWhenBegin;
    /**
     * Parsed form of dtWhenBegin, filled lazily by getDtBegin or directly by setDtBegin; it
     * carries no Gson annotations.
     */
    private Date dtBegin;

    @Expose(serialize = false)
    @SerializedName("DtWhenEnd")
    private String dtWhenEnd;
    private Date dtEnd;

    @Expose(serialize = false)
    @SerializedName("PhotoPath")
    private String photoPath;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDtWhenBegin() {
        return dtWhenBegin;
    }

    public void setDtWhenBegin(String dtWhenBegin) {
        this.dtWhenBegin = dtWhenBegin;
    }

    /**
     * Returns the cached Date if present; otherwise parses dtWhenBegin as yyyy-MM-dd'T'HH:mm:ss in
     * UTC and caches it. Parsing stops after the seconds, so a trailing fraction or zone suffix is
     * ignored. Null, empty or unparsable text leaves the cache null; a failure is printed and
     * parsing is tried again on the next call. A later setDtWhenBegin does not refresh an already
     * cached Date.
     */
    public Date getDtBegin() {
        try {
            if (dtBegin != null){
                return dtBegin;
            }
                // Locale.US keeps digit and pattern handling independent of the device locale.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            if (dtWhenBegin != null && !dtWhenBegin.isEmpty()) {
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                dtBegin = formatter.parse(dtWhenBegin);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dtBegin;
    }

    public void setDtBegin(Date dtBegin) {
        this.dtBegin = dtBegin;
    }

    public String getDtWhenEnd() {
        return dtWhenEnd;
    }

    public void setDtWhenEnd(String dtWhenEnd) {
        this.dtWhenEnd = dtWhenEnd;
    }

    /**
     * Same cache-then-parse rule as getDtBegin, applied to dtWhenEnd and cached in dtEnd.
     */
    public Date getDtEnd() {
        try {
            if (dtEnd != null){
                return dtEnd;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            if (dtWhenEnd != null && !dtWhenEnd.isEmpty()) {
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                dtEnd = formatter.parse(dtWhenEnd);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dtEnd;
    }

    public void setDtEnd(Date dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
