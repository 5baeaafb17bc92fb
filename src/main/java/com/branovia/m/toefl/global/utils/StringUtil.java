package com.branovia.m.toefl.global.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtil {
    private StringUtil() {}

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares dotted version names part by part as integers, a missing part counting as 0: "2.10"
     * is above "2.9". A part that is not a number throws NumberFormatException.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            int va = k < pa.length ? Integer.parseInt(pa[k].trim()) : 0;
            int vb = k < pb.length ? Integer.parseInt(pb[k].trim()) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }
}
