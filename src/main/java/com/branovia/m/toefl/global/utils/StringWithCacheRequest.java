package com.branovia.m.toefl.global.utils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * GET request whose body is delivered as a String (UTF-8 unless the reply names a charset).
 * With setWillDeliveryFromCached(true) the last stored reply for the URL is delivered at once and
 * the network reply follows (the listener may then fire twice); with false the cache is not used.
 */
public class StringWithCacheRequest extends Request<String> {
    private final Response.Listener<String> mListener;

    public StringWithCacheRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mListener = listener;
    }

    public void setWillDeliveryFromCached(boolean willDeliveryFromCached) {
        setShouldCache(willDeliveryFromCached);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(parseString(response), cacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new com.android.volley.ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    static String parseString(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    /**
     * Stores every reply, whatever the server's cache headers say, as kept but always stale: the
     * cache dispatcher then delivers it first and still asks the network.
     */
    static Cache.Entry cacheEntry(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
        }
        entry.softTtl = 0;
        entry.ttl = Long.MAX_VALUE;
        return entry;
    }
}
