/*
 * A popup offering two choices plus a cancel button. The constructor inflates the layout and hands
 * both choice buttons to the caller's listener; the popup does not close itself after a choice.
 * Cancel dismisses it directly. The window is set to full width, content height, focusable, with a
 * fade animation and a transparent background. A touch listener on the root dismisses the popup
 * when a finger lifts above the inner panel.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.branovia.m.toefl.R;

public class SelectSexPopupWindow extends PopupWindow{
    private Button				btn_cancel;//取消按钮
    private View				mMenuView;
    private Button				btn_man;//男
    private Button				btn_woman;//女
    public SelectSexPopupWindow(Activity context,View.OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.selectsexpopupwindow,null);
        btn_man = (Button)mMenuView.findViewById(R.id.selectsexpopupwindow_bt_man);
        btn_woman = (Button)mMenuView.findViewById(R.id.selectsexpopupwindow_bt_woman);
        btn_cancel = (Button)mMenuView.findViewById(R.id.selectsexpopupwindow_btn_cancle);
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v){
                dismiss();
            }
        });
        // 设置按钮监听
        btn_man.setOnClickListener(itemsOnClick);
        btn_woman.setOnClickListener(itemsOnClick);
        // 设置SelectSexPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectSexPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectSexPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectSexPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectSexPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimFade);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectSexPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener(){
            @Override public boolean onTouch(View v, MotionEvent event){
                // getTop of the inner panel is its offset inside mMenuView, the same coordinate
                // space as event.getY. For example, with the panel top at 600, a lift at y 400
                // dismisses the popup and a lift at 700 does not.
                int height = mMenuView.findViewById(R.id.changetheavataraty_ll).getTop();
                int y = (int)event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y < height){
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including touches on the panel
                // that do not dismiss it.
                return true;
            }
        });
    }
}
