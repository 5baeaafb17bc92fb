/*
 * Builds a bottom popup from a layout with three buttons and sets its size, focus, animation and
 * background. The photo and choose buttons share the caller's listener. The cancel button, and a
 * release above the button panel, close the popup.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.branovia.m.toefl.R;

/**
 * Bottom sheet for a new avatar: take a photo or choose one. The caller's listener gets both
 * choices (told apart by view id) and dismisses the sheet; cancel and an outside tap dismiss it.
 */
public class SelectPicPopupWindow extends PopupWindow {
    private View mMenuView;

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.selectpicpopupwindow, null);
        // The caller's listener must tell the two buttons apart by view id and dismiss the popup
        // itself.
        mMenuView.findViewById(R.id.changetheavataraty_bt_photograph).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.changetheavataraty_bt_chose).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.changetheavataraty_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable routes key events such as back to the popup instead of the activity
        // below.
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);
        // On older platform versions a PopupWindow needs a background drawable to react to back
        // and outside touches. This one is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge is in the root's coordinates, the same space as
                // event.getY(). For example, with the top at 400, releasing at y 250 dismisses and
                // releasing at y 500 does not.
                int height = mMenuView.findViewById(R.id.changetheavataraty_ll).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < height) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it dismissed.
                return true;
            }
        });
    }
}
