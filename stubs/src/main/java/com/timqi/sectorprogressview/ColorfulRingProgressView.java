// Stand-in for sectorprogressview's ColorfulRingProgressView: a ring whose coloured arc covers percent (0..100) of the circle.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    /**
     * This stub ignores the XML attributes the library reads, such as its colours, stroke width,
     * start angle and percent; here the colours are fixed and the stroke is a tenth of the smaller
     * side.
     */
    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xffe0e0e0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xff3f9cf5);
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100f, false, paint);
    }
}
