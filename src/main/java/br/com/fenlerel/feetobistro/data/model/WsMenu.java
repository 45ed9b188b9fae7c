/*
 * Holds one menu category as Gson reads it from the server, with its nested list of WsSubMenu
 * items. Under a Gson that skips fields without @Expose, every field except storeId is read from
 * JSON but never written back, so a serialized menu carries only StoreId. photoResourceId has no
 * annotation, so that Gson neither reads nor writes it, and it is set only through its setter.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WsMenu implements Serializable {

    @SerializedName("Id")
    @Expose(serialize = false)
    private Long id;

    @SerializedName("CategoryMenuItemList")
    @Expose(serialize = false)
    private List<WsSubMenu> categoryMenuItemList;

    @SerializedName("MenuType")
    @Expose(serialize = false)
    private String menuType;

    @SerializedName("PhotoPath")
    @Expose(serialize = false)
    private String photoPath;

    @SerializedName("Title")
    @Expose(serialize = false)
    private String title;

    /**
     * Exposed both ways, unlike every other field in this class, and boxed so that it is null when
     * the key is absent.
     */
    @SerializedName("StoreId")
    @Expose
    private Integer storeId;

    private Integer photoResourceId;

    /**
     * Unboxes the stored Integer, so calling this before storeId is set throws
     * NullPointerException.
     */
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

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public List<WsSubMenu> getCategoryMenuItemList() {
        return categoryMenuItemList;
    }

    public void setCategoryMenuItemList(List<WsSubMenu> categoryMenuItemList) {
        this.categoryMenuItemList = categoryMenuItemList;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public Integer getPhotoResourceId() {
        return photoResourceId;
    }

    public void setPhotoResourceId(Integer photoResourceId) {
        this.photoResourceId = photoResourceId;
    }
}
