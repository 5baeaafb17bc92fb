/*
 * Sizes a ListView or GridView to the full height of its content: each path measures adapter views
 * with no size limit, adds the spacing between rows, and passes the sum to setHeight. setHeight
 * adds the view's top and bottom padding and writes the result into the existing layout params, so
 * the view must already have them.
 */
package com.branovia.m.toefl.global.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a list's or grid's height to the sum of its rows, so it shows fully inside a ScrollView.
 */
public final class ViewHeightBasedOnChildren {
    private ViewHeightBasedOnChildren() {}

    public static void setListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            total += measure(adapter.getView(i, null, listView));
        }
        // Dividers sit only between rows, so there are count - 1 of them; 4 rows of 50 px with a 2
        // px divider give 200 + 6 = 206, plus padding.
        setHeight(listView, total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
    }

    public static void setGridView(GridView gridView, int numColumns) {
        setGridViewAnotherHeight(gridView, numColumns, gridView.getVerticalSpacing());
    }

    /**
     * Like setGridView, with rowSpacing px between rows.
     */
    public static void setGridViewAnotherHeight(GridView gridView, int numColumns, float rowSpacing) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Rounds up, and numColumns must be positive. For 7 items in 3 columns, (7 + 2) / 3 = 3
        // rows, and items 0, 3 and 6 are measured, so each row counts as tall as its first item.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int total = 0;
        for (int r = 0; r < rows; r++) {
            total += measure(adapter.getView(r * numColumns, null, gridView));
        }
        setHeight(gridView, (int) (total + rowSpacing * (rows - 1)));
    }

    private static int measure(View item) {
        // Both specs are UNSPECIFIED, so the height measured is the item's natural height at any
        // width.
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height + view.getPaddingTop() + view.getPaddingBottom();
        view.setLayoutParams(params);
    }
}
