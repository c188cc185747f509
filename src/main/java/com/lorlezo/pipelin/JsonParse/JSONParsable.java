/*
 * Defines how org.json data is turned into objects: a JSONObject becomes one Object, a JSONArray
 * becomes a raw Collection, and either may throw JSONException.
 */
package com.lorlezo.pipelin.JsonParse;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface JSONParsable {
    public Object parse (JSONObject json) throws JSONException;
    public Collection parse (JSONArray json) throws JSONException;
}
