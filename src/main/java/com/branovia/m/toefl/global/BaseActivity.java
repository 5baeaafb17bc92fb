/*
 * Base for the app's activities: creation sets the system bar, schedules a delayed network check,
 * and inflates and binds the layout a subclass names. Foreground time is measured from onResume to
 * onPause and added to the UsageTime preference, which TOEFLApplication reads at start-up to
 * upload. Umeng analytics is told of each resume and pause.
 */
package com.branovia.m.toefl.global;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.branovia.m.toefl.base.utils.ScreenUtil;
import com.branovia.m.toefl.global.utils.NetworkUtils;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.index.IndexInfoAty;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onDestroy so the delayed network check does nothing for a page that is already gone.
     */
    protected boolean isDestroyed = false;
    /**
     * True only after ButterKnife.bind ran, so onDestroy unbinds just the activities that were
     * bound.
     */
    protected boolean butterKnifeBound = false;
    private long enterTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.initSystemBar(this);
        // Runs on the main thread's looper 1000 ms after creation. If the page is still there and
        // there is no network by then, a bar is shown on every page except IndexInfoAty.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (!isDestroyed && !NetworkUtils.isNetworkConnected(BaseActivity.this) && !(BaseActivity.this instanceof IndexInfoAty)) {
                            NetworkPopupWindow networkWindow = new NetworkPopupWindow(BaseActivity.this);
                            Rect rect = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            // rect.top of the visible frame is the status bar's height, so the bar
                            // is placed right under it.
                            int statusBarHeight = rect.top;
                            networkWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight);
                        }
                        break;
                }
            }
        }.sendEmptyMessageDelayed(0,1000);
        int lr = getLayoutResource();

        if(lr!=0){
            setContentView(lr);
            ButterKnife.bind(this);
            butterKnifeBound = true;
        }
    }

    /**
     * Subclasses return their layout id; the default 0 skips setContentView and binding, leaving
     * the subclass to set its own content.
     */
    protected int getLayoutResource(){
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if(butterKnifeBound)
            ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        enterTime = System.currentTimeMillis();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        long leaveTime = System.currentTimeMillis();
        // enterTime is 0 until onResume first runs, so the guard skips a pause with no matching
        // resume. Example: resumed at T and paused at T + 30000 adds 30000 ms to UsageTime.
        if (enterTime > 100000L) {
            long duration = leaveTime - enterTime;
            long value = SPU.getLongPreference(this, "UsageTime", 0) + duration;
            SPU.setLongPreference(this, "UsageTime", value);
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
