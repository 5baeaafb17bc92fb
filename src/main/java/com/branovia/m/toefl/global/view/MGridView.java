/*
 * A GridView that can show all of its rows at once. When hasScrollBar is true, onMeasure swaps the
 * parent's height spec for an AT_MOST spec carrying the largest size a MeasureSpec can hold. Every
 * row is then measured, and the grid takes its full content height instead of scrolling. Otherwise
 * GridView measures normally.
 */
package com.branovia.m.toefl.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 封装一个不能滚动的GridView
 */
public class MGridView extends GridView {

    /**
     * Read on every measure pass, so setting it false before the next layout restores the parent's
     * height spec.
     */
    public boolean hasScrollBar = true; // 默认有滚动条

    public MGridView(Context context) {
        this(context, null);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(hasScrollBar){ // 有滚动条
            //把mode改成AT_MOST，同时把size设定为MeasureSpec能表示的最大值，使所有子项都被测量出来
            int measureSpec  =
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            // Only the height spec is replaced; the width spec from the parent passes through
            // unchanged.
            super.onMeasure(widthMeasureSpec, measureSpec);
        }else { // 没有滚动条
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
