/*
 * Reads and sets the screen brightness of one activity's window, using a 0-255 scale mapped onto
 * the window's 0-1 value. Other contexts can be read but not set.
 */
package com.branovia.m.toefl.global.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness 0-255 of the current window (falls back to the system setting until one is set).
 */
public final class LightnessController {
    private LightnessController() {}

    public static int getLightness(Context context) {
        if (context instanceof Activity) {
            float b = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative value means the window has no override, so the system setting is read
            // instead, or 255 if it is absent; a window value of 0.5 gives 127.
            if (b >= 0) {
                return (int) (b * 255);
            }
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setLightness(Context context, int lightness) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The value is never 0: inputs of 0 and 1 both give 1/255, and 255 gives 1.0.
            lp.screenBrightness = Math.max(lightness, 1) / 255f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
