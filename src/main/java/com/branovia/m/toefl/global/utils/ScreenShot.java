/*
 * Renders a ScrollView into a new bitmap tall enough to hold all of its content.
 */
package com.branovia.m.toefl.global.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public final class ScreenShot {
    private ScreenShot() {}

    /**
     * Draws the whole content of the ScrollView, including the part scrolled out of sight.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Sums the heights of all children, which for the usual single child is the full content
        // height.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Sizes are at least 1 because createBitmap rejects 0; RGB_565 has no alpha, hence the
        // white fill first.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
