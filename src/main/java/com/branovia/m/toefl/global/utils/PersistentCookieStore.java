/*
 * Stores HTTP cookies in a map and mirrors every change into SharedPreferences as JSON, keyed by
 * name|domain|path. The constructor rebuilds the map from the saved entries. add, getCookies,
 * remove and removeAll update both stores. Expired cookies are pruned whenever getCookies runs,
 * and both get and getURIs call it. Every public method is synchronized on the store.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie 持久化: every cookie (the login cookie U, E, ...) is kept in memory and in the
 * SharedPreferences file "CookiePrefsFile", one entry per name|domain|path, so it survives restarts.
 * Used through CookieHandler.getDefault() by Volley's HttpURLConnection for sending and storing.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final SharedPreferences cookiePrefs;
    /**
     * Keys are name|domain|path with the domain lower-cased; LinkedHashMap keeps insertion order
     * for getCookies.
     */
    private final Map<String, HttpCookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // String.valueOf also copes with non-string values; an entry that fails to decode or
            // has expired is deleted from the file.
            HttpCookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null && !cookie.hasExpired()) {
                cookies.put(entry.getKey(), cookie);
            } else {
                cookiePrefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // Domain and path are filled in before the key is built, so a cookie without them is filed
        // under the request host and /.
        if (cookie.getDomain() == null && uri != null) {
            cookie.setDomain(uri.getHost());
        }
        if (cookie.getPath() == null) {
            cookie.setPath("/");
        }
        // sent back as a plain name=value cookie, as browsers do, even when the reply used Max-Age
        cookie.setVersion(0);
        String key = cookie.getName() + "|" + cookie.getDomain().toLowerCase() + "|" + cookie.getPath();
        // A cookie that arrives already expired, such as one sent with Max-Age 0, deletes the
        // stored cookie with the same key instead of being saved.
        if (cookie.hasExpired()) {
            cookies.remove(key);
            cookiePrefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            cookiePrefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    /**
     * The live cookies whose domain is the host of uri or a parent domain of it.
     */
    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<>();
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        for (HttpCookie cookie : getCookies()) {
            String domain = cookie.getDomain().toLowerCase();
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            // With the leading dot dropped, domain .a.com matches the hosts a.com and m.a.com but
            // not ba.com.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        // Expired cookies are dropped from both the map and the file; the returned list is a copy.
        Iterator<Map.Entry<String, HttpCookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, HttpCookie> entry = it.next();
            if (entry.getValue().hasExpired()) {
                it.remove();
                cookiePrefs.edit().remove(entry.getKey()).apply();
            }
        }
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            // Makes one http URI per domain (leading dot removed) and path, skipping duplicates.
            URI uri = URI.create("http://" + cookie.getDomain().replaceFirst("^\\.", "") + cookie.getPath());
            if (!uris.contains(uri)) {
                uris.add(uri);
            }
        }
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        Iterator<Map.Entry<String, HttpCookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, HttpCookie> entry = it.next();
            // HttpCookie.equals compares name, domain and path but not value; uri is ignored, and
            // only the first match is removed.
            if (entry.getValue().equals(cookie)) {
                it.remove();
                cookiePrefs.edit().remove(entry.getKey()).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * 清除全部 Cookie（退出登录）
     */
    @Override
    public synchronized boolean removeAll() {
        // Returns whether any cookie was in memory before both stores were emptied.
        boolean had = !cookies.isEmpty();
        cookies.clear();
        cookiePrefs.edit().clear().apply();
        return had;
    }

    /** Max-Age is relative, so the absolute expiry time (or -1 for a session cookie) is stored. */
    private static String encode(HttpCookie cookie) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", cookie.getName());
            o.put("value", cookie.getValue());
            o.put("domain", cookie.getDomain());
            o.put("path", cookie.getPath());
            // A cookie with Max-Age 3600 saved at time T gets an expiry of T + 3,600,000 ms.
            o.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            o.put("secure", cookie.getSecure());
            o.put("httpOnly", cookie.isHttpOnly());
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpCookie decode(String s) {
        try {
            JSONObject o = new JSONObject(s);
            HttpCookie cookie = new HttpCookie(o.getString("name"), o.getString("value"));
            cookie.setDomain(o.getString("domain"));
            cookie.setPath(o.getString("path"));
            long expiry = o.getLong("expiry");
            // Remaining lifetime in seconds, floored at 0; a cookie past its expiry gets Max-Age
            // 0, which hasExpired reports, so the constructor drops it.
            cookie.setMaxAge(expiry < 0 ? -1 : Math.max(0, (expiry - System.currentTimeMillis()) / 1000));
            cookie.setSecure(o.getBoolean("secure"));
            cookie.setHttpOnly(o.getBoolean("httpOnly"));
            cookie.setVersion(0);
            return cookie;
        } catch (JSONException | IllegalArgumentException e) {
            // Malformed JSON, a missing key, or a name that HttpCookie rejects gives null.
            return null;
        }
    }
}
