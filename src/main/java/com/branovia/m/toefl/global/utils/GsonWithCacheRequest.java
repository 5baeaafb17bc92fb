/*
 * A Volley GET that decodes the body text with StringWithCacheRequest.parseString, converts it to
 * clazz with Gson and hands the object to the listener. Whether Volley caches the reply follows
 * setWillDeliveryFromCached, and the cache entry comes from StringWithCacheRequest.cacheEntry.
 */
package com.branovia.m.toefl.global.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Like StringWithCacheRequest, but the body is turned into an instance of clazz by Gson.
 */
public class GsonWithCacheRequest<T> extends Request<T> {
    /**
     * One Gson instance is shared by all requests, since a Gson instance can be used from several
     * threads.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> mListener;

    public GsonWithCacheRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        mListener = listener;
    }

    /**
     * true lets Volley store and reuse the reply; false turns caching off for this request.
     */
    public void setWillDeliveryFromCached(boolean willDeliveryFromCached) {
        setShouldCache(willDeliveryFromCached);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = GSON.fromJson(StringWithCacheRequest.parseString(response), clazz);
            return Response.success(result, StringWithCacheRequest.cacheEntry(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A bad charset or malformed JSON reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
