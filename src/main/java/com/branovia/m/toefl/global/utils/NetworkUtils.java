/*
 * Answers connectivity questions using ConnectivityManager; each check returns false when the
 * service or the network info is missing.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {}

    /**
     * Info for the active (default) network, or null when there is no connectivity service or no
     * active network.
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** The active network is available. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }

    /** The Wi-Fi network is connected. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks at the Wi-Fi network itself, so this can be true while another network is the
        // active one.
        NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    /** The active network is Wi-Fi (so downloads use no mobile data). */
    public static boolean isorWifiConnected(Context context) {
        NetworkInfo info = active(context);
        // Only the network type is checked, not whether the active Wi-Fi network is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
