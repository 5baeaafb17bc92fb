/*
 * Percent-decodes URL strings as UTF-8.
 */
package com.branovia.m.toefl.base.utils.network;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class NetCodeUtil {
    private NetCodeUtil() {}

    /**
     * Decodes a percent-encoded UTF-8 url; null stays null.
     */
    public static String decodeURL(String url) {
        if (url == null) {
            return null;
        }
        try {
            // URLDecoder also turns each '+' into a space and throws IllegalArgumentException on a
            // malformed % sequence.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
