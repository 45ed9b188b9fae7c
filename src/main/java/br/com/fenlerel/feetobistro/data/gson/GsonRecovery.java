/*
 * Builds a request body from a new WsUser with just the store id and email set, serialized by a
 * plain Gson.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsUser;

import com.google.gson.Gson;

public class GsonRecovery extends GsonCommon {
    public GsonRecovery() {
    }

    public static String getJson(int storeId, String email) {
        WsUser user = new WsUser();
        user.setEmail(email);
        user.setStoreId(storeId);

        Gson gson = new Gson();
        return gson.toJson(user);
    }
}
