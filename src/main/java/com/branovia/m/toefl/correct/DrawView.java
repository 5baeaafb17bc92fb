/*
 * Custom view that outlines one rectangle. setRect stores the rectangle and redraws it in the
 * default stroke color, setPaintColor recolors it, and postDismiss clears it after a delay. onDraw
 * strokes the rectangle only while one is set, so a null rectangle draws nothing.
 */
package com.branovia.m.toefl.correct;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View {

    private Paint paint = new Paint();
    private Rect touchArea;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(0xeed7d7d7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchArea != null) {
            canvas.drawRect(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom, paint);
        }
    }

    /**
     * Resets the paint color, so a color set earlier through setPaintColor does not carry over to
     * a new rectangle.
     */
    public void setRect(Rect rect) {
        touchArea = rect;
        paint.setColor(0xeed7d7d7);
        invalidate();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void postDismiss(long delay) {
        Handler handler = new Handler() {};
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                touchArea = null;
                invalidate();
            }
        }, delay);
    }
}
