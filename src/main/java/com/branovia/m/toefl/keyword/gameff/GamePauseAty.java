/*
 * Pause screen with two exits. tvConfirm goes to IndexAty, and tvCancel starts GameAty with action
 * "restart", the same extra that the game-over replay button sends.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

public class GamePauseAty extends BaseActivity {

    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.tvCancel)
    TextView tvCancel;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gameff_pause;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts IndexAty without finishing this screen.
                startActivity(new Intent(GamePauseAty.this, IndexAty.class));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GamePauseAty.this, GameAty.class);
                intent.putExtra("action", "restart");
                startActivity(intent);
            }
        });

    }

    /**
     * super is not called, so Back never finishes this screen, and the two buttons are its only
     * exits.
     */
    @Override
    public void onBackPressed() {
        // back is ignored while the pause screen is shown
    }
}
