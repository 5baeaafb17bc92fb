/*
 * Shows a full-screen share menu popup with three share targets plus two ways to close it. Tapping
 * a target builds a OnekeyPunch request through doShareAction, then dismisses the popup. Which
 * constructor was used decides the attachment sent with every share from this instance: a live
 * view, an image file path, or neither.
 */
package com.branovia.m.toefl.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.toefl.R;

public class PunchPopWindow {
    private Activity activity;
    /**
     * Image file to attach. It is used only when viewToShare is null and this path is non-empty.
     */
    private String mPath = null;
    /**
     * View to attach. When set, it takes priority over mPath.
     */
    private View viewToShare = null;

    public PunchPopWindow(Activity activity) {
        super();
        this.activity = activity;
    }
    public PunchPopWindow(Activity activity, View viewToShare) {
        super();
        this.activity = activity;
        this.viewToShare = viewToShare;
    }
    public PunchPopWindow(Activity activity, String mPath) {
        super();
        this.activity = activity;
        this.mPath = mPath;
    }

    /**
     * Must be called on a live activity, because the popup is anchored to the activity's decor
     * view. The three arguments are captured by the click listeners and passed unchanged to every
     * share target.
     */
    public void initPunchPopWindow(final String shareContent,final String title, final String shareUrl) {
        final PopupWindow popupWindow = new PopupWindow(activity);
        View menuView =  LayoutInflater.from(activity).inflate(R.layout.popupwindow_of_review, null);
        TextView share = (TextView) menuView.findViewById(R.id.punchTvTitle);
        share.setText("分享");

        menuView.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform name string picks which ShareSDK platform the OnekeyPunch request
                // goes to directly.
                doShareAction("WechatMoments", shareContent,title,shareUrl);
                popupWindow.dismiss();
            }
        });
        menuView.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("SinaWeibo",shareContent,title,shareUrl);
                popupWindow.dismiss();
            }
        });
        menuView.findViewById(R.id.punch_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("Wechat",shareContent,title,shareUrl);
                popupWindow.dismiss();
            }
        });

        menuView.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // punch_other_area is the area around the menu; the popup fills the whole screen, so a tap
        // there counts as tapping outside.
        menuView.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });




        popupWindow.setContentView(menuView);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key and touch input ahead of the activity while shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimFade);
        // A ColorDrawable with no color is transparent, so the area around the menu shows the
        // activity beneath.
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Initializes ShareSDK on every call, then fills one OnekeyPunch request. Attachment choice: a
     * non-null viewToShare wins, otherwise a non-empty mPath becomes the image path, otherwise no
     * image is set.
     */
    private void doShareAction(String PlatformName,String shareContent,String title,String shareUrl){

        ShareSDK.initSDK(activity);
        OnekeyPunch oks = new OnekeyPunch(0);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Not silent, so show opens the share editing screen rather than posting straight away.
        oks.setSilent(false);

        oks.setUrl(shareUrl);
        // The same URL serves as both the link URL and the title link.
        oks.setTitleUrl(shareUrl);
        oks.setTitle(title);
        oks.setText(shareContent);
        if(viewToShare!=null){
            oks.setViewToShare(viewToShare);
        }else if(!TextUtils.isEmpty(mPath)){
            oks.setImagePath(mPath);
        }
        oks.setSite("示例站点");
        oks.setPlatform(PlatformName);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        // 启动分享GUI
        oks.show(activity);
    }
}
