/*
 * Models one item from WsMenu's list, read from JSON and stored in Realm. Lombok generates
 * accessors for it, except a getter for hasOrder.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WsSubMenu extends RealmObject implements Serializable {

    /**
     * Realm's primary key, kept apart from the server Id and not read from the Id key, so Realm
     * makes entries unique by this value.
     */
    @PrimaryKey
    private Long databaseId;

    @SerializedName("Id")
    @Expose(serialize = false)
    private Long id;

    @SerializedName("CategoryMenuId")
    @Expose(serialize = false)
    private Long categoryMenuId;

    @SerializedName("Title")
    @Expose(serialize = false)
    private String title;

    @SerializedName("Code")
    @Expose(serialize = false)
    private String code;

    @SerializedName("PhotoPath")
    @Expose(serialize = false)
    private String photoPath;

    @SerializedName("Description")
    @Expose(serialize = false)
    private String description;

    @SerializedName("Price")
    @Expose(serialize = false)
    private String price;

    @Getter(AccessLevel.NONE)
    @SerializedName("HasOrder")
    @Expose(serialize = false)
    private Boolean hasOrder;

    /**
     * Replaces the suppressed Lombok getter. It returns null when HasOrder was absent, so unboxing
     * the result throws.
     */
    public Boolean hasOrder() {
        return hasOrder;
    }
}
