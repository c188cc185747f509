package com.lorlezo.pipelin.Network;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one Volley request type of the app. Parameters added with addParameter go into the query
 * string of a GET and into the form body of a POST (application/x-www-form-urlencoded;
 * charset=UTF-8), both encoded as UTF-8. A null value is sent as "". The reply is decoded as UTF-8
 * whatever its Content-Type says, and delivered as a NetworkResponse whose result is a JSONObject,
 * a JSONArray or, when the body is neither, the body String.
 */
public class NetworkRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;
    /**
     * Kept in the order added, so the query string follows the order of the addParameter calls.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * requestBody is not sent: the parameters are. Callers of this form pass null. The default
     * retry policy is one attempt of 25 s, the one most SkyRequest methods set themselves.
     */
    public NetworkRequest(int method, String url, String requestBody, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * A POST of params as a form body. requestBody, a query string that repeats the fields of
     * params, is not sent, so a value with &, = or non-ASCII text still arrives whole.
     */
    public NetworkRequest(String url, String requestBody, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        this(Method.POST, url, requestBody, listener, errorListener);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParameter(entry.getKey(), entry.getValue());
        }
    }

    public void addParameter(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /**
     * Built on each call, because parameters are added after construction.
     */
    @Override
    public String getUrl() {
        if (getMethod() != Method.GET || params.isEmpty()) {
            return super.getUrl();
        }
        Uri.Builder builder = Uri.parse(super.getUrl()).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        String body = new String(response.data, StandardCharsets.UTF_8);
        NetworkResponse networkResponse = new NetworkResponse();
        networkResponse.setResult(body);
        try {
            Object value = new JSONTokener(body).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                networkResponse.setResult(value);
            }
        } catch (JSONException e) {
            // Not JSON: the body String stays the result.
        }
        return Response.success(networkResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
