/*
 * Shows one gift's title and description from the intent and, as soon as it opens, sends a request
 * to the gift's url. It shows a toast only when the reply text contains "9999". The exit view and
 * a touch outside both finish it.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

public class GameOverGiftAty extends BaseActivity {
    @Bind(R.id.tvT)
    TextView tvT;
    @Bind(R.id.tvInfo)
    TextView tvInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gameff_gameover_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvT.setText(getIntent().getStringExtra("title"));
        tvInfo.setText(getIntent().getStringExtra("desc"));

        // Only a success listener is given, so a failed request shows nothing. The toast depends
        // on a substring match, not on parsed JSON.
        QNet.stringR(2, getIntent().getStringExtra("url"), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                if (response.contains("9999"))
                    ToastU.showToastShort(GameOverGiftAty.this, "领取成功");
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setFinishOnTouchOutside(true);
    }
}
