/*
 * Score step of the level test. It collects a last score, whose row is shown only when isHasTest()
 * on the shared LevelEvent instance is true, and a target score. Both inputs are prefilled from
 * that instance and written back to it on every button click, so the values survive going back and
 * forth between steps. Two identical text watchers decide when next is enabled. Next opens the
 * grade step, back finishes this screen, and close posts the LevelEvent so every registered level
 * screen finishes.
 */
package com.branovia.m.toefl.level;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LevelScoreAty extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_show_title)
    TextView tv_show_title;

    @Bind(R.id.iv_show_close)
    ImageView iv_show_close;

    @Bind(R.id.ll_last_score)
    LinearLayout ll_last_score;

    @Bind(R.id.et_score_last)
    EditText et_score_last;

    @Bind(R.id.et_score_target)
    EditText et_score_target;

    @Bind(R.id.bt_last)
    Button bt_last;

    @Bind(R.id.bt_next)
    Button bt_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_score_aty);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_show_title.setText("托福综合水平测试");
        // Listeners are attached before the prefill below, so the setText calls fire the watchers
        // and set the next button's state from the restored values.
        addListener();

        // GONE rather than INVISIBLE removes the last-score row from the layout entirely.
        if (LevelEvent.getInstance().isHasTest()) {
            ll_last_score.setVisibility(View.VISIBLE);
        } else {
            ll_last_score.setVisibility(View.GONE);
        }

        et_score_last.setText(LevelEvent.getInstance().getLastScore());
        et_score_target.setText(LevelEvent.getInstance().getTargetScore());
    }

    private void addListener() {
        bt_last.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        iv_show_close.setOnClickListener(this);
        et_score_target.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (LevelEvent.getInstance().isHasTest()) {
                    if (TextUtils.isEmpty(et_score_last.getText().toString()) && TextUtils.isEmpty(et_score_target.getText().toString())) {
                        bt_next.setEnabled(false);
                    } else {
                        bt_next.setEnabled(true);
                    }
                } else {
                    if (TextUtils.isEmpty(et_score_target.getText().toString())) {
                        bt_next.setEnabled(false);
                    } else {
                        bt_next.setEnabled(true);
                    }
                }
            }
        });
        // Same rule as the target watcher, so editing either field re-evaluates the button.
        et_score_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (LevelEvent.getInstance().isHasTest()) {
                    if (TextUtils.isEmpty(et_score_last.getText().toString()) && TextUtils.isEmpty(et_score_target.getText().toString())) {
                        bt_next.setEnabled(false);
                    } else {
                        bt_next.setEnabled(true);
                    }
                } else {
                    if (TextUtils.isEmpty(et_score_target.getText().toString())) {
                        bt_next.setEnabled(false);
                    } else {
                        bt_next.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both fields are saved before the switch, so close and back also store the current input.
        // On close, release is called right after.
        LevelEvent.getInstance().setLastScore(et_score_last.getText().toString());
        LevelEvent.getInstance().setTargetScore(et_score_target.getText().toString());
        switch (v.getId()) {
            case R.id.iv_show_close:
                EventBus.getDefault().post(LevelEvent.getInstance());
                LevelEvent.getInstance().release();
                finish();
                break;
            case R.id.bt_last:
                finish();
                break;
            case R.id.bt_next:
                // Next does not finish this screen, so it stays in the back stack behind the grade
                // step.
                Intent intent = new Intent(this, LevelGradeAty.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in onCreate. Unlike the entry screen, this one does not call release
        // on destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(LevelEvent e) {
        finish();
    }
}
