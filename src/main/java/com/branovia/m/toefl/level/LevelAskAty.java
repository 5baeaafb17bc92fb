/*
 * Asks whether the user has taken the test, records the answer in the shared LevelEvent and then
 * opens LevelScoreAty. The activity registers on the default EventBus in onCreate and unregisters
 * in onDestroy. It finishes whenever a LevelEvent is posted, so a close from a later screen in the
 * flow also closes this one.
 */
package com.branovia.m.toefl.level;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LevelAskAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_show_title) TextView tv_show_title;
    @Bind(R.id.iv_show_close) ImageView iv_show_close;
    @Bind(R.id.bt_yes) Button bt_yes;
    @Bind(R.id.bt_no) Button bt_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_ask_aty);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tv_show_title.setText("托福综合水平测试");

        bt_yes.setOnClickListener(this);
        bt_no.setOnClickListener(this);
        iv_show_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, LevelScoreAty.class);

        switch (v.getId()){
            // Close posts the shared LevelEvent before release, so subscribers still receive the
            // filled-in instance. Release then drops the singleton so the next getInstance starts
            // empty, and return skips opening LevelScoreAty.
            case R.id.iv_show_close:
                EventBus.getDefault().post(LevelEvent.getInstance());
                LevelEvent.getInstance().release();
                finish();
                return;
            case R.id.bt_yes:
                LevelEvent.getInstance().setHasTest(true);
                break;
            case R.id.bt_no:
                // A no answer also clears any earlier last score, so it is not carried forward.
                LevelEvent.getInstance().setHasTest(false);
                LevelEvent.getInstance().setLastScore(null);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(LevelEvent levelEvent) {
        finish();
    }
}
