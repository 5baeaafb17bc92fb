/*
 * A Volley HurlStack whose connections carry an app-specific User-Agent made from the
 * application's version name, device id and channel. A helper also builds a cookie header value
 * from the U and E cookies in the default cookie store.
 */
package com.branovia.m.toefl.global.utils;

import com.android.volley.toolbox.HurlStack;
import com.branovia.m.toefl.global.TOEFLApplication;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class CustomHurlStack extends HurlStack {
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        // Fields are joined as "name:value;" pairs, each read from TOEFLApplication at the time
        // every connection is created.
        connection.addRequestProperty("User-Agent", "Mobile Android GUIXUETOEFL:" + TOEFLApplication.versionName
                + ";DeviceId:" + TOEFLApplication.deviceid + ";channel:" + TOEFLApplication.UMENG_CHANNEL + ";");
        return connection;
    }

    private String getCookie() {
        // Relies on the default CookieHandler being a CookieManager backed by
        // PersistentCookieStore; any other store fails the cast, and no handler at all throws a
        // NullPointerException.
        PersistentCookieStore cookieStore = (PersistentCookieStore) ((CookieManager) CookieHandler.getDefault()).getCookieStore();
        StringBuilder cookieBuilder = new StringBuilder();
        List<HttpCookie> cookies = cookieStore.getCookies();
        for (HttpCookie cookie : cookies) {
            // only the U and E cookies are kept
            if ("U".equals(cookie.getName()) || "E".equals(cookie.getName())) {
                cookieBuilder.append(cookie.getName()).append("=").append(cookie.getValue()).append(';');
            }
        }
        // Subtracting zero keeps the whole string, trailing semicolon included, e.g. cookies U=abc
        // and E=xyz give "U=abc;E=xyz;".
        return cookieBuilder.substring(0, cookieBuilder.length() - 0);
    }
}
