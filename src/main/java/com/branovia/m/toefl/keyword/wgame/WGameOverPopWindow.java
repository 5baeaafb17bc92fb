/*
 * Full-screen transparent popup that inflates its own layout. Clicks on its three buttons (begin,
 * quit and stop) all go to the one listener the caller passes in, which must tell them apart by
 * view id.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.branovia.m.toefl.R;

public class WGameOverPopWindow extends PopupWindow {

    private View mMenuView;

    public WGameOverPopWindow(Context context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.wgameoverpopwindow, null);
        this.setContentView(mMenuView);
        this.setAnimationStyle(R.style.AnimFade);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Without focus the popup does not take key events, so keys such as Back go to the window
        // beneath rather than dismissing it.
        this.setFocusable(false);
        mMenuView.findViewById(R.id.wGameOverTvBegin).setOnClickListener(listener);
        mMenuView.findViewById(R.id.wGameOverTvQuit).setOnClickListener(listener);
        mMenuView.findViewById(R.id.wGameOverPPBtStop).setOnClickListener(listener);
    }
}
