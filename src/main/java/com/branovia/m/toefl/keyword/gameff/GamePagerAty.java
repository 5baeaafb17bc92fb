/*
 * Shows a fixed drawable in iv and, when tv is tapped, hands over to GameAty and closes itself.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;

public class GamePagerAty extends BaseActivity {


    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv)
    TextView tv;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gameff_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImgU.display(iv,"drawable://2130837733");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused with only its target changed, so all its extras
                // reach GameAty. Calling finish afterwards keeps this screen off the back stack.
                Intent intent = getIntent();
                intent.setClass(GamePagerAty.this,GameAty.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
