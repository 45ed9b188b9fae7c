/*
 * Part of the Facebook SDK 3.x stand-in (no SDK class of its own): the graph object behind every
 * graph interface of the stand-in (GraphUser, GraphPlace, GraphMultiResult), reading its
 * properties from the JSONObject of a Graph API answer.
 */
package com.facebook.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every graph interface from one wrapped JSONObject: JSON null reads as null, text getters
 * stringify any value, and location and each object entry of data are wrapped again, while other
 * entries are skipped.
 */
public class JsonGraphObject implements GraphUser, GraphPlace, GraphMultiResult {

    private final JSONObject json;

    public JsonGraphObject(JSONObject json) {
        if (json == null) {
            throw new NullPointerException("json must not be null");
        }
        this.json = json;
    }

    @Override
    public Object getProperty(String propertyName) {
        Object value = json.opt(propertyName);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String getId() {
        return getString("id");
    }

    @Override
    public String getName() {
        return getString("name");
    }

    @Override
    public String getBirthday() {
        return getString("birthday");
    }

    @Override
    public GraphPlace getLocation() {
        JSONObject location = json.optJSONObject("location");
        return location == null ? null : new JsonGraphObject(location);
    }

    @Override
    public GraphObjectList<GraphObject> getData() {
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return null;
        }
        List<JsonGraphObject> items = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                items.add(new JsonGraphObject(item));
            }
        }
        return new JsonGraphObjectList<>(items, GraphObject.class);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private String getString(String propertyName) {
        Object value = getProperty(propertyName);
        return value == null ? null : value.toString();
    }
}
