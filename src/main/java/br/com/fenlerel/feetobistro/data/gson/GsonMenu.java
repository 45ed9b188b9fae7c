/*
 * Wraps a menu reply whose ReturnData array is read into a list of WsMenu; the list is null when
 * ReturnData is missing.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsMenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonMenu extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsMenu> mWsMenuList;

    public GsonMenu() {
    }

    public List<WsMenu> getMenu() {
        return mWsMenuList;
    }
}
