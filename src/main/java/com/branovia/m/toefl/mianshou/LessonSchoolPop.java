/*
 * A full-screen popup that shows one school's name, its optional address and its phone, built
 * entirely in the constructor. A touch released above the bottom panel, or a tap on the cancel
 * button, dismisses it. The consult button opens the dialer with the phone number through the
 * given context.
 */
package com.branovia.m.toefl.mianshou;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;

public class LessonSchoolPop extends PopupWindow {

    private LayoutInflater inflater;
    private View mMenuView;        // 菜单布局

    public LessonSchoolPop(final Context context,String schoolName,String schoolAddress,final String campusPhone) {
        super();
        inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.lessonschoolpop,null);
        setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Focusable and outside-touchable, so the popup takes key and touch input while it is
        // shown.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimFade);
        ColorDrawable dw = new ColorDrawable(9000);
        this.setBackgroundDrawable(dw);

        TextView t = (TextView)mMenuView.findViewById(R.id.schoolTvTitle);
        TextView a = (TextView)mMenuView.findViewById(R.id.schoolTvAddress);
        TextView p = (TextView)mMenuView.findViewById(R.id.schoolTvPhone);
        t.setText(schoolName);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the address row rather
        // than showing an empty label.
        if(TextUtils.isEmpty(schoolAddress)){
            a.setVisibility(View.GONE);
        }else {
            a.setText("地址：" + schoolAddress);
        }
        p.setText("电话：" + campusPhone);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Read on each touch, after layout is done; a release whose y lies above this top
                // dismisses the popup, while one on or below it does not.
                int height = mMenuView.findViewById(R.id.changetheavataraty_ll).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height){
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, down and move included,
                // not only the release that may dismiss.
                return true;
            }
        });
        mMenuView.findViewById(R.id.schoolTvConsult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + campusPhone));
                context.startActivity(intent);
            }
        });

        mMenuView.findViewById(R.id.schoolTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



    }

}
