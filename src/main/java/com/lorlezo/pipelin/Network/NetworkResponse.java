package com.lorlezo.pipelin.Network;

/**
 * The app's reply holder, not Volley's NetworkResponse. result is a JSONObject or a JSONArray when
 * the body parsed as one, and the body String otherwise. It stays null until set.
 */
public class NetworkResponse {
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
