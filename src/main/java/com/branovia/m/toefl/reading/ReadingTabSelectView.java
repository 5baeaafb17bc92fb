/*
 * Builds a horizontal row of equal-width text tabs from a list of labels and keeps at most one of
 * them highlighted. setTabs rebuilds the children and highlights index 0. A tap goes through
 * onClick, which reads the tab's index from its tag, recolours the row through select and then
 * notifies the listener.
 */
package com.branovia.m.toefl.reading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.global.utils.DPU;

import java.util.List;

/**
 * Row of group tabs for tab-mode (classify "5") questions. The first tab starts selected; a tap
 * selects another one and reports its index.
 */
public class ReadingTabSelectView extends LinearLayout implements View.OnClickListener {

    public interface OnClick {
        void onTabItemClick(int pos);
    }

    private OnClick clickListener;

    public ReadingTabSelectView(Context context) {
        this(context, null);
    }

    public ReadingTabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setClickListener(OnClick clickListener) {
        this.clickListener = clickListener;
    }

    public void setTabs(List<String> tabs) {
        // Old tabs are cleared first, so calling setTabs again replaces the row instead of
        // appending to it; a null list leaves the row empty.
        removeAllViews();
        if (tabs == null) return;
        // 8 dp is converted to pixels once and reused as padding on all four sides of every tab.
        int p = DPU.dp2px(getContext(), 8);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(p, p, p, p);
            tv.setTag(i);
            tv.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly: with four labels each tab gets a
            // quarter.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With an empty list this loops over no children and does nothing.
        select(0);
    }

    private void select(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            // Every child is visited, so the previously highlighted tab is reset in the same pass.
            // setSelected exposes the state to drawables, while the colours are set directly
            // alongside it.
            tv.setSelected(i == pos);
            tv.setBackgroundColor(i == pos ? 0xff1888ec : 0xffeeeeee);
            tv.setTextColor(i == pos ? 0xffffffff : 0x8a000000);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index stored by setTabs. The row is recoloured before the
        // callback, so the listener sees the new highlight; tapping the current tab still reports
        // it.
        int pos = (Integer) v.getTag();
        select(pos);
        if (clickListener != null) clickListener.onTabItemClick(pos);
    }
}
