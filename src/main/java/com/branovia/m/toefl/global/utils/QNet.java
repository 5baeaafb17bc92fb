/*
 * Wraps Volley so callers pass plain success and error callbacks: stringR fetches text, gsonR
 * fetches and parses into a given class, and post sends a multipart form. Each method adapts the
 * callbacks to Volley listeners, using a do-nothing error listener when none is given, then builds
 * a request and adds it to the shared queue held by TOEFLApplication. For the two GET helpers, a
 * cache mode decides whether a cached copy may be delivered. The overloads without an error
 * listener just pass null for it.
 */
package com.branovia.m.toefl.global.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.branovia.m.toefl.global.TOEFLApplication;

import java.io.File;
import java.util.Map;

/*
 * 网请求的封装
 */
public class QNet {

    /**
     * Cache modes: CACHE_UPDATE allows delivery from cache, CACHE_FRESH turns it off, and any
     * other value leaves the request's own default untouched.
     */
    public static final int CACHE_UPDATE = 1;
    public static final int CACHE_FRESH  = 2;

    /**
     * Private constructor; the class only exposes static helpers.
     */
    private QNet() {};

    public static interface SuccessListener<T> {
        public void onSuccess(T object);
    }

    public static interface ErrorListener {
        public void onError(VolleyError error);
    }

    public static void stringR(int cache_mode, String url, final SuccessListener<String> successListener) {
        stringR(cache_mode, url, successListener, null);
    }

    public static void stringR( int cache_mode, String url,
            final SuccessListener<String> successListener,
            final ErrorListener errorListener) {

        // successListener is called without a null check, so it must be non-null whenever a
        // response arrives.
        Response.Listener<String> slistener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                successListener.onSuccess(response);
            }
        };

        com.android.volley.Response.ErrorListener eListener;
        // Without an error listener, failures go to an empty listener and are swallowed rather
        // than reported.
        if(errorListener != null) {
            eListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onError(error);
                }
            };
        }else {
            eListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };
        }

        StringWithCacheRequest stringWithCacheRequest;
        stringWithCacheRequest = new StringWithCacheRequest(url, slistener, eListener);

        switch (cache_mode) {
        case CACHE_UPDATE: {
            stringWithCacheRequest.setWillDeliveryFromCached(true);
        }
            break;
        case CACHE_FRESH: {
            stringWithCacheRequest.setWillDeliveryFromCached(false);
        }
            break;
        default:
            break;
        }
        TOEFLApplication.mRequestQueue.add(stringWithCacheRequest);
    }

    public static void post(String stringUrl, Map<String, Object> params, final SuccessListener<String> successListener){
        post(stringUrl,params,successListener,null);
    }

    public static void post(String stringUrl, Map<String, Object> params, final SuccessListener<String> successListener, final ErrorListener errorListener) {
        MultipartRequestParams mrparams = new MultipartRequestParams();

        // Only File and String values are copied into the form. Null params send no fields, and
        // values of any other type, such as numbers, are dropped without notice.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    // A new File is built from the absolute path, so a relative path is resolved
                    // against the current working directory at this point.
                    mrparams.put(entry.getKey(), new File(((File) entry.getValue()).getAbsolutePath()));
                } else if(entry.getValue() instanceof String) {
                    mrparams.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }

        Response.Listener<String> slistener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                successListener.onSuccess(response);
            }
        };

        com.android.volley.Response.ErrorListener eListener;
        if(errorListener != null) {
            eListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onError(error);
                }
            };
        }else {
            eListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };
        }

        MultipartRequest mr;
        // The POST has no cache mode; the form, URL and listeners go straight to the multipart
        // request.
        mr = new MultipartRequest(Request.Method.POST, mrparams, stringUrl, slistener, eListener);
        TOEFLApplication.mRequestQueue.add(mr);
    }
    public static <T> void gsonR(int cache_mode,
            String url, Class<T> clazz, final SuccessListener<T> successListener) {
        gsonR(cache_mode, url, clazz, successListener, null);
    }

    public static <T> void gsonR(int cache_mode, String url,
            Class<T> clazz,
            final SuccessListener<T> successListener,
            final ErrorListener errorListener) {

        Response.Listener<T> slistener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                successListener.onSuccess(response);
            }
        };

        com.android.volley.Response.ErrorListener eListener;
        if(errorListener != null) {
            eListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onError(error);
                }
            };
        }else {
            eListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };
        }

        GsonWithCacheRequest<T> gsonWithCacheRequest;
        // clazz is the type the response is parsed into, and T ties it to the listener's argument
        // type.
        gsonWithCacheRequest = new GsonWithCacheRequest<T>(url, clazz,
                slistener, eListener);

        switch (cache_mode) {
        case CACHE_UPDATE: {
            gsonWithCacheRequest.setWillDeliveryFromCached(true);
        }
            break;
        case CACHE_FRESH: {
            gsonWithCacheRequest.setWillDeliveryFromCached(false);
        }
            break;
        default:
            break;
        }
        // All three helpers share this one application queue, so TOEFLApplication must have
        // created it before any call.
        TOEFLApplication.mRequestQueue.add(gsonWithCacheRequest);
    }
}
