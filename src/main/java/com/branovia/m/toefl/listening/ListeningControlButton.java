/*
 * Builds an icon-over-caption button in code: a vertical layout holding a 45 dp square GifTextView
 * and a centered 11 sp label. Each of three statuses has its own background resource, caption and
 * caption color, read from XML attributes, and setStatus applies that set and records the status.
 * Every instance starts as NORMAL.
 */
package com.branovia.m.toefl.listening;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;

import pl.droidsonroids.gif.GifTextView;

public class ListeningControlButton extends LinearLayout {

    /**
     * Fallback colors used when the attribute is missing or the view is created from code.
     */
    private int textColorDisable = 0x8a000000;
    private int textColorNormal = 0x8a000000;
    private int textColorActive = 0x8a000000;
    /**
     * setBackgroundResource(0) clears the background, so a status without a resource id shows no
     * image.
     */
    private int backgroundDisable = 0;
    private int backgroundNormal = 0;
    private int backgroundActive = 0;
    private String textDisable;
    private String textNormal;
    private String textActive;
    public enum Status {
        DISABLE,
        NORMAL,
        ACTIVE
    }
    public Status getStatus() {
        return status;
    }
    /**
     * pic and desc are used here, so this only works after init has created them.
     */
    public void setStatus(Status newStatus) {
        switch (newStatus) {
            case DISABLE:
                pic.setBackgroundResource(backgroundDisable);
                desc.setText(textDisable);
                desc.setTextColor(textColorDisable);
                break;
            case NORMAL:
                pic.setBackgroundResource(backgroundNormal);
                desc.setText(textNormal);
                desc.setTextColor(textColorNormal);
                break;
            case ACTIVE:
                pic.setBackgroundResource(backgroundActive);
                desc.setText(textActive);
                desc.setTextColor(textColorActive);
                break;
        }
        status = newStatus;
    }

    private Status status = Status.NORMAL;

    public ListeningControlButton(Context context) {
        super(context);
        init();
    }
    public ListeningControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        // Values are read by index into the listenControlButton styleable: 0 to 2 are the colors,
        // 3 to 5 the backgrounds and 6 to 8 the captions, so reordering the attributes in that
        // styleable breaks this mapping.
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.listenControlButton, 0, 0);
        try {
            textColorDisable = attributes.getColor(0, 0x8a000000);
            textColorNormal = attributes.getColor(1, 0x8a000000);
            textColorActive= attributes.getColor(2, 0x8a000000);
            textDisable = attributes.getString(6);
            textNormal = attributes.getString(7);
            textActive = attributes.getString(8);
            backgroundDisable = attributes.getResourceId(3, 0);
            backgroundNormal = attributes.getResourceId(4, 0);
            backgroundActive = attributes.getResourceId(5, 0);
        } finally {
            // recycle runs in finally so the TypedArray is returned even if a read fails.
            attributes.recycle();
        }
        // init comes after the attributes are read because it ends with setStatus, which applies
        // them.
        init();
    }

    private GifTextView pic;
    private TextView desc;

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        Context ctx = getContext();
        int X = DPU.dp2px(ctx, 45);
        pic = new GifTextView(ctx);
        addView(pic, new LayoutParams(X, X));
        desc = new TextView(ctx);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // This color is replaced straight away by the one setStatus applies.
        desc.setTextColor(getResources().getColor(R.color.percent54OfBlack));
        desc.setGravity(Gravity.CENTER);
        addView(desc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.NORMAL);
    }
}
