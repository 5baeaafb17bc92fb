/*
 * Reads the UMENG_CHANNEL value from the application's manifest meta-data. It returns null for a
 * null activity, an unknown package, absent meta-data or a missing key.
 */
package com.branovia.m.toefl.global.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GetAppMetaData {
    public static String getChannelName(Activity ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        // 从AndroidManifest.xml的meta-data中的获取CHANNEL名称，
        PackageManager packageManager = ctx.getPackageManager();
        if (packageManager != null) {
            try {
                // GET_META_DATA is needed for the metaData bundle to be filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // getString gives null when the key is absent or its value is not a
                        // string.
                        channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");//获取youmeng_channel的值
                    }
                } else {
                    System.out.println("applicationInfo == null");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channelName;
    }
}
