// Stand-in for iFlytek MSC's SpeechUtility: the speech service is not rebuilt here, so there is nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static void createUtility(Context context, String params) { }
}
