/*
 * Entry screen for essay correction with three buttons: camera capture, history, and typed input,
 * each allowed only for a logged-in user. The camera button passes ImageCropAty's CAPTURE_TYPE
 * extra set to CAPTURE_CONTENT on to CameraAty. Typed input is started for a result, and
 * onActivityResult forwards the returned text to CommitAty.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;

public class IndexAty extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_INPUT_CONTENT = 569;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.tvHistory).setOnClickListener(this);
        findViewById(R.id.tvWriteNative).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_writing;
    }

    @Override
    public void onClick(View v) {
        // A click from a user who is not logged in opens LoginAty instead. The clicked action is
        // dropped, not carried out after login.
        if(!UserModle.getInstance(TOEFLApplication.mcontext).isLogin()){
            startActivity(new Intent(TOEFLApplication.mcontext, LoginAty.class));
            return;
        }

        switch (v.getId()) {
            case R.id.btnCamera:
                Intent intent = new Intent(this, CameraAty.class);
                intent.putExtra(ImageCropAty.CAPTURE_TYPE, ImageCropAty.CAPTURE_CONTENT);
                startActivity(intent);
                break;
            case R.id.tvHistory:
                startActivity(new Intent(this, WritingHistoryAty.class));
                break;
            case R.id.tvWriteNative:
                Intent inputIntent = new Intent(this, InputAty.class);
                inputIntent.putExtra(InputAty.INPUT_TYPE, InputAty.INPUT_CONTENT);
                startActivityForResult(inputIntent, REQUEST_INPUT_CONTENT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 55 is the result code InputAty sets when it accepts the text. Any other code, such as
        // the cancel result from a back press, starts nothing.
        if (requestCode == REQUEST_INPUT_CONTENT
                && resultCode == 55) {
            Intent intent = new Intent(this, CommitAty.class);
            // CommitAty receives "activity" NEW_COTENT_TEXT for typed text, where the crop flow
            // sends a path instead.
            intent.putExtra("activity", CommitAty.NEW_COTENT_TEXT);
            intent.putExtra("text", data.getStringExtra("text"));
            startActivity(intent);
        }
    }
}
