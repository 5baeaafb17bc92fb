/*
 * Full-screen popup that shows a game result: avatar, message and an HTML-formatted tag. Its
 * buttons replay (through the caller's listener), open WGameWordListAty with wrongUrl, or share.
 * Sharing first snapshots the main panel into a JPEG in the app cache, then opens a second popup
 * of share targets. Each target calls doShareAction, which hands the text, title, URL and image
 * path to OnekeyPunch. mPath links these steps: the background task sets it, and it is read when a
 * target is tapped.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.CutForCircleImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WGameScorePop extends PopupWindow implements OnekeyPunch.GBCallback {

    private Activity activity;
    private String mPath;
    /**
     * Static flag set to true when share is tapped. Nothing in this class resets it.
     */
    public static boolean isPunched = false;
    /**
     * Kept as a field so the share task can capture this panel after the constructor has returned.
     */
    private LinearLayout llMain;

    public WGameScorePop(final Activity activity, String headImg, String tvMsg, String tag, View.OnClickListener listener,
                         final String shareContent, final String title, final String shareUrl, final String wrongUrl) {
        View mMenuView = LayoutInflater.from(activity).inflate(R.layout.wgamescoreaty, null);
        this.activity = activity;
        this.setContentView(mMenuView);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // This later call overrides the setFocusable(true) above, so the popup ends up
        // non-focusable.
        this.setFocusable(false);
        // Combined with the background drawable set above, touches outside the content dismiss the
        // popup.
        this.setOutsideTouchable(true);
        ImageView wGameScoreIvAvatar = (ImageView) mMenuView.findViewById(R.id.wGameScoreIvAvatar);
        TextView wGameScoreTvMsg = (TextView) mMenuView.findViewById(R.id.wGameScoreTvMsg);
        TextView wGameScoreTvTag = (TextView) mMenuView.findViewById(R.id.wGameScoreTvTag);
        TextView wGameScoreTvWrongWord = (TextView) mMenuView.findViewById(R.id.wGameScoreTvWrongWord);
        llMain = (LinearLayout) mMenuView.findViewById(R.id.wGameScoreLLMain);
        CutForCircleImage.showImage(activity ,wGameScoreIvAvatar,headImg,R.drawable.avart_load_photo,200);
        wGameScoreTvMsg.setText(tvMsg);
        // tag is parsed as HTML, so callers can pass markup; plain text shows as-is unless it
        // contains markup characters.
        wGameScoreTvTag.setText(Html.fromHtml(tag));

        mMenuView.findViewById(R.id.wGameScoreBtAgain).setOnClickListener(listener);

        wGameScoreTvWrongWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, WGameWordListAty.class);
                // Stored under WGameWordListAty.URL, which that activity reads and passes to
                // WGameScoreListPresenter.
                intent.putExtra(WGameWordListAty.URL,wrongUrl);
                activity.startActivity(intent);
            }
        });

        mMenuView.findViewById(R.id.wGameScoreBtShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPunched = true;
                // capture the score panel to a file, then offer the share targets
                new AsyncTask<Void, Void, String>() {
                    private Bitmap bitmap;
                    @Override
                    protected void onPreExecute() {
                        // onPreExecute runs on the UI thread, where view drawing has to happen.
                        // The snapshot is therefore taken here, and only the file write is moved
                        // to the background.
                        llMain.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(llMain.getDrawingCache());
                        llMain.setDrawingCacheEnabled(false);
                    }
                    @Override
                    protected String doInBackground(Void... params) {
                        // The file name is fixed, so each share overwrites the previous capture.
                        mPath = activity.getCacheDir().getAbsolutePath() + "/examplecapturetmp.jpg";
                        File fPath = new File(mPath);
                        FileOutputStream fout = null;
                        try {
                            fout = new FileOutputStream(fPath);
                            // Writes a JPEG at quality 90. On a write error the exception is
                            // printed and the path is still returned, so the share popup opens
                            // regardless.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                            fout.flush();
                            fout.close();
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return mPath;
                    }
                    @Override
                    protected void onPostExecute(String result) {
                        // Runs on the UI thread after the file write, so mPath is already set
                        // before any share target can be tapped.
                        initPunchPopWindow(shareContent,title,shareUrl);
                    }
                }.execute();
            }
        });
    }

    private void initPunchPopWindow(final String shareContent, final String title, final String shareUrl) {
        // A fresh share popup is built on each share, and every target dismisses it once it has
        // started its share.
        final PopupWindow mPopupPunchWindow = new PopupWindow(activity);
        View mMenuView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_of_review, null);
        ((TextView)mMenuView.findViewById(R.id.punchTvTitle)).setText("分享");
        mMenuView.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The three share targets differ only in the platform name passed to
                // OnekeyPunch.setPlatform.
                doShareAction("WechatMoments",shareContent,title,shareUrl);
                mPopupPunchWindow.dismiss();
            }
        });
        mMenuView.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doShareAction("SinaWeibo",shareContent,title,shareUrl);
                mPopupPunchWindow.dismiss();
            }
        });
        mMenuView.findViewById(R.id.punch_wechat).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doShareAction("Wechat",shareContent,title,shareUrl);
                mPopupPunchWindow.dismiss();
            }
        });
        mMenuView.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupPunchWindow.dismiss();
            }
        });

        // Tapping the area around the sheet closes it, just as Cancel does.
        mMenuView.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupPunchWindow.dismiss();
            }
        });

        mPopupPunchWindow.setContentView(mMenuView);
        mPopupPunchWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupPunchWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupPunchWindow.setFocusable(true);
        mPopupPunchWindow.setAnimationStyle(R.style.AnimFade);
        mPopupPunchWindow.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the decor view at bottom centre with no offset; MATCH_PARENT makes it cover
        // the screen.
        mPopupPunchWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void doShareAction(String platform, final String shareContent, final String title, final String shareUrl) {
        ShareSDK.initSDK(activity);
        OnekeyPunch oks = new OnekeyPunch(0);
        // Registers this popup as OnekeyPunch's static callback; onSuccess below receives the
        // share results.
        OnekeyPunch.setGbCallback(this);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setUrl(shareUrl); //设置Url
        oks.setTitleUrl(shareUrl);
        oks.setTitle(title);
        oks.setText(shareContent);
        // Points to the image saved by the share task.
        oks.setImagePath(mPath);
        oks.setSite("示例学堂");
        oks.setPlatform(platform);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.show(activity);
    }

    @Override
    public void onSuccess(String S_or_E, String S_or_E_errorMessage, String context) {

    }
}
