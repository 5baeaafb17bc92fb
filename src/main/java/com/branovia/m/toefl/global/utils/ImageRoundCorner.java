/*
 * Rounds a bitmap's corners by masking: a round rectangle is drawn first, then the source is drawn
 * over it in SRC_IN mode.
 */
package com.branovia.m.toefl.global.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class ImageRoundCorner {
    private ImageRoundCorner() {}

    /**
     * A copy of bitmap with corners rounded by the given radius in px.
     */
    public static Bitmap toRoundCorner_my(Bitmap bitmap, int pixels) {
        // ARGB_8888 keeps alpha, so the cut corners stay transparent; the source bitmap itself is
        // not changed.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the round rectangle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
