/*
 * Holds a store's profile as both a Gson model and a Realm object, with Lombok generating a getter
 * and setter for every field. Every field is marked read-only for Gson, so under an exposed-only
 * Gson a store is filled from JSON but serializes to an empty object. The id is Realm's primary
 * key, so Realm keeps at most one stored store per id.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WsStore extends RealmObject implements Serializable {

    @PrimaryKey
    @SerializedName("Id")
    @Expose(serialize = false)
    private Integer id;

    @SerializedName("StoreMasterId")
    @Expose(serialize = false)
    private Integer storeMasterId;

    @SerializedName("Name")
    @Expose(serialize = false)
    private String name;

    @SerializedName("Description")
    @Expose(serialize = false)
    private String description;

    @SerializedName("CNPJ")
    @Expose(serialize = false)
    private String CNPJ;

    @SerializedName("Email")
    @Expose(serialize = false)
    private String email;

    @SerializedName("Phone")
    @Expose(serialize = false)
    private String phoneList;

    @SerializedName("Address")
    @Expose(serialize = false)
    private String address;

    @SerializedName("PaymentTypeDesc")
    @Expose(serialize = false)
    private String paymentTypeDesc;

    @SerializedName("WorktimeDesc")
    @Expose(serialize = false)
    private String worktimeDescList;

    @SerializedName("Latitude")
    @Expose(serialize = false)
    private Double latitude;

    @SerializedName("Longitude")
    @Expose(serialize = false)
    private Double longitude;

    @SerializedName("BeforeOrder")
    @Expose(serialize = false)
    private String descriptionBeforeOrder;

    @SerializedName("BeyondDeliveryArea")
    @Expose(serialize = false)
    private String descriptionDeliveryArea;

    /**
     * A boxed Boolean, so Lombok names its getter getHasOrder instead of isHasOrder, and it is
     * null when the key is missing.
     */
    @SerializedName("HasOrder")
    @Expose(serialize = false)
    private Boolean hasOrder;

    /**
     * The capitalized field name gives Lombok accessors named getHasDelivery and setHasDelivery,
     * while the annotation fixes the JSON key.
     */
    @SerializedName("HasDelivery")
    @Expose(serialize = false)
    private Boolean HasDelivery;

    @SerializedName("DeliveryCost")
    @Expose(serialize = false)
    private Double DeliveryCost;

    @SerializedName("WorktimeBegin")
    @Expose(serialize = false)
    private String worktimeBegin;

    @SerializedName("WorktimeEnd")
    @Expose(serialize = false)
    private String worktimeEnd;
}
