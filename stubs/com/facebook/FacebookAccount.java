/*
 * Part of the Facebook SDK 3.x stand-in (no SDK class of its own): the Facebook account a run or a
 * test hands the stand-in with FacebookAccount.setCurrent, standing for the person who logs in on
 * Facebook's side. A Session opens only while an account is set, and the Graph API requests "me",
 * "me/picture" and "me/friends" answer from it. With none set, opening a session fails.
 *
 *     FacebookAccount.setCurrent(new FacebookAccount("1001", "Ana Lima", "ana@example.com",
 *             "female", "Sao Paulo", "http://127.0.0.1:8080/img/ana.png")
 *             .addFriend("1002", "Bruno Reis", "http://127.0.0.1:8080/img/bruno.png"));
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class FacebookAccount {

    private static FacebookAccount sCurrent;

    private final String id;
    private final String name;
    private final String email;
    private final String gender;
    private final String locationName;
    private final String pictureUrl;
    private final List<String[]> friends = new ArrayList<>();

    /**
     * @param id           the Facebook user id
     * @param name         the full name
     * @param email        the e-mail, or null for an account that shares none
     * @param gender       "male" or "female"
     * @param locationName the current city's name, or null
     * @param pictureUrl   the profile picture's URL, or null
     */
    public FacebookAccount(String id, String name, String email, String gender, String locationName,
            String pictureUrl) {
        if (id == null) {
            throw new NullPointerException("id must not be null");
        }
        this.id = id;
        this.name = name;
        this.email = email;
        this.gender = gender;
        this.locationName = locationName;
        this.pictureUrl = pictureUrl;
    }

    /** Adds a friend who also uses the app (id, name, picture URL); returns this account. */
    public FacebookAccount addFriend(String id, String name, String pictureUrl) {
        friends.add(new String[] {id, name, pictureUrl});
        return this;
    }

    /** Hands the stand-in the account that logs in from now on; null for none. */
    public static synchronized void setCurrent(FacebookAccount account) {
        sCurrent = account;
    }

    static synchronized FacebookAccount getCurrent() {
        return sCurrent;
    }

    // ---------------------------------------------------------------------------------------------
    // The account's Graph API answers

    /** The answer to "me": the profile. */
    JSONObject me() throws JSONException {
        JSONObject me = new JSONObject();
        me.put("id", id);
        me.put("name", name);
        me.putOpt("email", email);
        me.putOpt("gender", gender);
        if (locationName != null) {
            me.put("location", new JSONObject().put("name", locationName));
        }
        return me;
    }

    /** The answer to "me/picture" with redirect=false: the picture's URL under data.url. */
    JSONObject picture() throws JSONException {
        return pictureData(pictureUrl);
    }

    /** The answer to "me/friends" with the fields id, name and picture. */
    JSONObject friends() throws JSONException {
        JSONArray data = new JSONArray();
        for (String[] friend : friends) {
            JSONObject item = new JSONObject();
            item.put("id", friend[0]);
            item.putOpt("name", friend[1]);
            item.put("picture", pictureData(friend[2]));
            data.put(item);
        }
        return new JSONObject()
                .put("data", data)
                .put("summary", new JSONObject().put("total_count", friends.size()));
    }

    private static JSONObject pictureData(String url) throws JSONException {
        JSONObject data = new JSONObject();
        data.putOpt("url", url);
        data.put("is_silhouette", url == null);
        return new JSONObject().put("data", data);
    }
}
