/*
 * First screen of the level test. It shows the title, starts the question flow when the start
 * button is tapped, and closes the whole flow when the close icon is tapped. Answers are kept in
 * the shared LevelEvent instance. Posting that instance on EventBus makes every registered level
 * screen finish, so the close path tears down all open screens at once.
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

public class LevelInstructionAty extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_show_title)
    TextView tv_show_title;

    @Bind(R.id.iv_show_close)
    ImageView iv_show_close;

    @Bind(R.id.bt_level_start)
    Button bt_level_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_instruction_aty);
        // Binding must come before the setText and listener calls below, which would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_show_title.setText("托福综合水平测试");
        bt_level_start.setOnClickListener(this);
        iv_show_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_close:
                EventBus.getDefault().post(LevelEvent.getInstance());
                LevelEvent.getInstance().release();
                finish();
                break;
            case R.id.bt_level_start:
                Intent intent = new Intent(this, LevelAskAty.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so a finished screen no longer
        // receives LevelEvent posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LevelEvent.getInstance().release();
    }

    @Subscribe
    public void onEventMainThread(LevelEvent e) {
        finish();
    }
}
