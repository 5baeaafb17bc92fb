/*
 * Manages one view added directly to the WindowManager and tracks whether it is attached, so show
 * and dismiss can safely be called more than once. layout() computes the params from the display
 * size, orientation and mini flag. show adds the view with those params, while turnMini,
 * turnBigger and configuration changes recompute them and push them to the view only while it is
 * showing. setContentView must come before show, which does nothing without a view.
 */
package com.branovia.m.toefl.broadcast.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A window laid over other windows that holds the live room's video and document views. Big, it
 * covers the top of the screen at 16:9 (the whole screen in landscape); mini, it is a 16:9 box half the
 * screen's short side wide at the bottom right, so the class stays visible while the user is elsewhere.
 */
public class FloatWindow {

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private boolean showing;
    private boolean mini;

    public FloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before that;
        // both depend on the user granting the overlay permission.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input and the keyboard stay with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        layout();
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void show() {
        if (!showing && contentView != null) {
            windowManager.addView(contentView, params);
            showing = true;
        }
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(contentView);
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        update();
    }

    public void turnMini() {
        mini = true;
        update();
    }

    public void turnBigger() {
        mini = false;
        update();
    }

    private void update() {
        layout();
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        }
    }

    private void layout() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mini) {
            // For example, on a 1080x1920 portrait display the width is 540, the height is
            // 540*9/16 = 303 by integer division, x is 540 and y is 1617.
            params.width = Math.min(dm.widthPixels, dm.heightPixels) / 2;
            params.height = params.width * 9 / 16;
            params.x = dm.widthPixels - params.width;
            params.y = dm.heightPixels - params.height;
        } else {
            params.width = dm.widthPixels;
            // In landscape the full height is used, so the view covers the whole screen; in
            // portrait a width of 1080 gives a height of 607.
            params.height = landscape ? dm.heightPixels : dm.widthPixels * 9 / 16;
            params.x = 0;
            params.y = 0;
        }
    }
}
