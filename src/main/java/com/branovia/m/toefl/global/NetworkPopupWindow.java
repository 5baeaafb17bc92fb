/*
 * A full-width, content-height popup built from the networkpopupwindow layout, which BaseActivity
 * shows under the status bar when no network is found; tapping anywhere on it opens the system
 * Settings screen.
 */
package com.branovia.m.toefl.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.branovia.m.toefl.R;

/**
 * 网络状况不好显示的浮窗
 */
public class NetworkPopupWindow extends PopupWindow {

    public NetworkPopupWindow(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.networkpopupwindow, null);
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // Started from the context passed in, which BaseActivity supplies as the activity
                // itself.
                context.startActivity(intent);
            }
        });

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not focusable, so the page underneath keeps focus and key input while the bar is shown.
        setFocusable(false);

        ColorDrawable dw = new ColorDrawable(9000);
        setBackgroundDrawable(dw);
    }
}
