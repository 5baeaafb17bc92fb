/*
 * Lets the user edit a nickname and send it to a server. onCreate inflates the layout and binds
 * the views, and onStart sets the title and prefills the edit box from the launching intent's
 * "nick" extra. The confirm view posts the trimmed text to the URL in the "changeNicknameApi"
 * extra. On success the new name goes back to the caller through that same intent with result code
 * 1. Taps on blank areas hide the soft keyboard.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SetedittextCursor;

import java.util.HashMap;

public class NickAty extends BaseActivity{
    @Bind(R.id.generalaty_middle)TextView					tv_head_title;//头布局 昵称
    @Bind(R.id.generalaty_right) TextView                   tv_head_right;
    @Bind(R.id.nickaty_bt_clear) Button						bt_clear;
    @Bind(R.id.nickaty_et_revise)
    EditText										        et_nick;
    /**
     * Stored in onStart so that commitOnclick can read the endpoint and the success callback can
     * reuse it as the result intent; it is null until the first onStart.
     */
    private Intent						intent;//用于接收来自上一个activity传过来的值
    public static final int Requestcode = 1213;//个人信息修改昵称的请求码

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickaty_layout);
        ButterKnife.bind(this);
    }

    @Override protected void onStart(){
        super.onStart();
        tv_head_title.setText("昵称");
        tv_head_right.setBackgroundResource(R.drawable.sure_btn);
        // Because this runs in onStart, the edit box is refilled from the extra each time the
        // screen comes back to the foreground, which replaces any text the user had typed.
        intent=getIntent();
        et_nick.setText(intent.getStringExtra("nick"));
        SetedittextCursor.SetEdittextSelector(et_nick);
    }

    @OnClick(R.id.nickaty_bt_clear) public void clearOnclick(View view){
        // Text made only of spaces counts as empty here, so a box holding "  " is left as it is.
        if(!et_nick.getText().toString().trim().equals("")){
            et_nick.setText("");
        }
    }
    /*** 点击提交
     * @param view*/
    @OnClick(R.id.generalaty_right) public void commitOnclick(View view){
        // A nickname of only whitespace is rejected with a toast instead of being sent, and what
        // does go out is trimmed, so "  Ann " is sent as "Ann".
        if(TextUtils.isEmpty(et_nick.getText().toString().trim())){
            Toast.makeText(NickAty.this, "昵称不能为空",Toast.LENGTH_SHORT).show();
        }else{
            commitnickName(intent.getStringExtra("changeNicknameApi"),et_nick.getText().toString().trim());
        }

    }

    /** 请求修改昵称*/
    private void commitnickName(String url,final String nickname){
        HashMap<String,Object> params = new HashMap<>();
        params.put("nickname", nickname);
        // Only the "nickname" field is posted; the response body r is never read, so any success
        // reply counts as accepted.
        QNet.post(url,params, new QNet.SuccessListener<String>(){
            @Override public void onSuccess(String r){
                // The caller reads the new name under "nickname", while the input arrived under
                // "nick".
                intent.putExtra("nickname", nickname);
                // Result code 1 is set only on success; on failure the screen stays open and no
                // result is set.
                NickAty.this.setResult(1, intent);
                finish();
            }
        }, new QNet.ErrorListener(){
            @Override public void onError(VolleyError error){
                Toast.makeText(NickAty.this, "修改昵称失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 点击空白 自动关闭软件盘
    @Override public boolean onTouchEvent(MotionEvent event){
        InputMethodManager manager = ((InputMethodManager)this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Activity.onTouchEvent only receives touches that no child view consumed, so a tap inside
        // the edit box does not close the keyboard; only ACTION_DOWN triggers the hiding.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
