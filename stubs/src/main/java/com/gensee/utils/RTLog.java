// Stand-in for the Gensee live-class SDK's RTLog: debug logging through android.util.Log.
package com.gensee.utils;

import android.util.Log;

public class RTLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
