/*
 * Loads game data and builds a vertical translate animation, reporting both through one static
 * WGameCallBack. The constructor schedules the fetch 200 ms later on the calling thread's Handler,
 * which gives the caller time to call setwGameCallBack first; the callback is read only when a
 * response or an animation end arrives. The latest animation is kept in a static field so that
 * cancelAnimation can stop it.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.app.Activity;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.GetStatusBarHeight;
import com.branovia.m.toefl.global.utils.QNet;

public class WGamePresenter {
    private static WGamePresenter mInstance = null;
    /**
     * Static, so it is shared by every presenter and by getAnimation; the last setwGameCallBack
     * call replaces any earlier one.
     */
    public static WGameCallBack wGameCallBack;
    private static TranslateAnimation translateAnimation;
    /**
     * Counts responses delivered for the mode 1 request. After the first response it stays at 1,
     * so any later success is dropped.
     */
    private int urlCount = 0;

    // mInstance is never stored, so every call builds a presenter that loads its own data
    public static WGamePresenter create(String url,String upgrade) {
        if (mInstance == null) {
            return new WGamePresenter(url,upgrade);
        }
        return mInstance;
    }

    private WGamePresenter(final String url,final String upgrade) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(url,upgrade);
            }
        }, 200);
    }

    private void getData(String url, final String upgrade) {
        // An upgrade of "1" selects request mode 2 and forwards every success. Any other value,
        // including null, uses mode 1.
        if("1".equals(upgrade)) {
            QNet.gsonR(2, url, WGameInfo.class, new QNet.SuccessListener<WGameInfo>() {
                @Override
                public void onSuccess(WGameInfo wGameInfo) {
                    wGameCallBack.getData(wGameInfo);
                }
            });
        } else {
            QNet.gsonR(1, url, WGameInfo.class, new QNet.SuccessListener<WGameInfo>() {
                @Override
                public void onSuccess(WGameInfo wGameInfo) {
                    // deliver only the first response
                    if(urlCount <= 0) {
                        urlCount++;
                        wGameCallBack.getData(wGameInfo);
                    }
                }
            });
        }
    }

    public static TranslateAnimation getAnimation(Activity activity, int itemHeight, int currentLine, int height, int duration) {
        // Distance from the current line down to near the bottom of the screen. For example, with
        // height 1920, currentLine 3, itemHeight 100, a status bar of 60 and 20 dp at 3x density
        // (60 px), the result is 1920 - 300 - 60 - 60 = 1500 px.
        int y = height - currentLine * itemHeight - GetStatusBarHeight.getStatusBarHeight(activity) - DPU.dp2px(activity, 20);
        // A new animation is built on each call and replaces the stored one, so cancelAnimation
        // reaches only the most recent.
        translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, y);
        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wGameCallBack.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return translateAnimation;
    }

    public static void cancelAnimation() {
        if(translateAnimation != null) {
            translateAnimation.cancel();
            // Clearing the field means a second cancelAnimation call does nothing.
            translateAnimation = null;
        }
    }

    public void setwGameCallBack(WGameCallBack wGameCallBack){
        WGamePresenter.wGameCallBack = wGameCallBack;
    }

    public interface WGameCallBack {
        void getData(WGameInfo wGameInfo);
        void onAnimationEnd();
    }
}
