// Stand-in for SimpleCropView's CropImageView: an ImageView whose crop is the part of the image it shows.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * No user-dragged crop frame as in SimpleCropView; an area off the image or under one pixel
     * gives the whole bitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (!(getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap src = ((BitmapDrawable) getDrawable()).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF r = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        r.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(r);
        if (!r.intersect(0, 0, src.getWidth(), src.getHeight()) || r.width() < 1 || r.height() < 1) return src;
        return Bitmap.createBitmap(src, (int) r.left, (int) r.top, (int) r.width(), (int) r.height());
    }
}
