/*
 * Lets a logged-in user bind a phone number. bt_identify checks the number and requests a
 * verification code, and bt_bind posts the number and the code; a "9999" reply to the latter sets
 * result 123 and closes the screen. After a code request succeeds, TimeCount keeps bt_identify
 * unclickable for 60 seconds and shows the seconds left. Text watchers recolour each button by
 * whether its input field is empty, and a touch that no view consumes hides the soft keyboard. The
 * title comes from the TITLE extra of the starting intent.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountAty extends BaseActivity {
    /**
     * Intent extra key for the text shown in the title bar; initView reads it.
     */
    public static final String TITLE = "com.branovia.m.activities.BindAccountAty.TITLE";
    public static final String URL = "com.branovia.m.activities.BindAccountAty.URL";
    public static final int RequestCode = 2111;
    /**
     * Stays null when onCreate redirects to login, which is why onDestroy checks it.
     */
    private TimeCount time;
    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    @Bind(R.id.bindaccountaty_layout_bt_identify)
    Button bt_identify;
    @Bind(R.id.bindaccountaty_layout_et_phone)
    EditText et_phone;
    @Bind(R.id.bindaccountaty_layout_et_identify)
    EditText et_identify;
    @Bind(R.id.bindaccountaty_layout_bt_bind)
    Button bt_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindaccountaty_layout);
        ButterKnife.bind(this);

        if (!UserModle.getInstance(this).isLogin()) {
            startActivity(new Intent(this, LoginAty.class));
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        // getStringExtra returns null when the extra is absent, and setText(null) then shows an
        // empty title.
        tv_title.setText(getIntent().getStringExtra(TITLE));
        time = new TimeCount(60000, 1000);
        // A TextWatcher gets before, on and after in that order for each edit. The first two
        // background changes are therefore overwritten, and afterTextChanged decides the final
        // look: gray when the field is empty, the select style otherwise.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bt_identify.setBackgroundResource(R.drawable.login_bt_select_style);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                bt_identify.setBackgroundResource(R.drawable.short_bt_gray_corners);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    bt_identify.setBackgroundResource(R.drawable.short_bt_gray_corners);
                } else {
                    bt_identify.setBackgroundResource(R.drawable.login_bt_select_style);
                }
            }
        });
        // Same scheme for bt_bind, using the long gray shape instead of the short one.
        et_identify.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bt_bind.setBackgroundResource(R.drawable.login_bt_select_style);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                bt_bind.setBackgroundResource(R.drawable.long_bt_gray_corners);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    bt_bind.setBackgroundResource(R.drawable.long_bt_gray_corners);
                } else {
                    bt_bind.setBackgroundResource(R.drawable.login_bt_select_style);
                }
            }
        });
    }

    /**
     * Reached through the ViewBinder's debounced listener; the number is checked before any code
     * request is made.
     */
    @OnClick(R.id.bindaccountaty_layout_bt_identify)
    public void identifyOnclick(View view) {
        String phoneNum = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
        } else if (phoneNum.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            getIdentify(phoneNum);
        }
    }

    @OnClick(R.id.bindaccountaty_layout_bt_bind)
    public void bindOnclick(View view) {
        String phone = et_phone.getText().toString().trim();
        String identify = et_identify.getText().toString().trim();
        // Only empty fields are rejected here; the number's length is not checked on this path.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(identify)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
        } else {
            bindMobile(phone, identify);
        }
    }

    /**
     * Posts the number and the code. Both outcomes toast the server's "m" text, and only "9999"
     * also sets result 123 and closes. A reply without "e" or "m" throws JSONException, which is
     * only logged.
     */
    private void bindMobile(String phoneNum, String identify) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("captcha", identify);
        String url = "https://passport.learnsite.example/mobile/verify";

        QNet.post(url, params,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String r) {
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            String e = jsonObject.getString("e");
                            String m = jsonObject.getString("m");
                            if ("9999".equals(e)) {
                                Toast.makeText(BindAccountAty.this, m, Toast.LENGTH_SHORT).show();
                                setResult(123);
                                finish();
                            } else {
                                Toast.makeText(BindAccountAty.this, m, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new QNet.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // Network or HTTP failures from Volley land here with a fixed message, and
                        // the activity stays open.
                        Toast.makeText(BindAccountAty.this, "数据提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void getIdentify(String phoneNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        // k is the MD5 of a fixed prefix joined with the MD5 of the number, the same derivation
        // used on the change-number screen.
        params.put("k", StringUtil.getMD5Str("YOUR_SIGN_SALT" + StringUtil.getMD5Str(phoneNum)));
        QNet.post("https://passport.learnsite.example/mobile/send/", params,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String r) {
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            String e = jsonObject.getString("e");
                            String m = jsonObject.getString("m");
                            // Only "9999" starts the countdown; other values show the server's "m"
                            // message and leave the button clickable.
                            if ("9999".equals(e)) {
                                bt_identify.setBackgroundResource(R.drawable.login_bt_select_style);
                                time.start();
                            } else {
                                Toast.makeText(BindAccountAty.this, m, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new QNet.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(BindAccountAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Countdown that holds bt_identify unclickable between code requests. Both callbacks also
     * reapply the select background, overriding any gray the phone field's watcher set during the
     * countdown.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            bt_identify.setText("重新发送");
            bt_identify.setBackgroundResource(R.drawable.login_bt_select_style);
            bt_identify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            bt_identify.setClickable(false);
            bt_identify.setBackgroundResource(R.drawable.login_bt_select_style);
            // Whole seconds left, truncated, so 4999 ms shows "4秒".
            bt_identify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Cancelling stops ticks that would keep touching bt_identify after the activity is
            // destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Activity.onTouchEvent only receives touches that no child view consumed, so tapping blank
     * space hides the keyboard of the focused field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Skips the call when nothing has focus or the focused view has no window token to
            // pass.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed on, so hiding the keyboard does not consume it.
        return super.onTouchEvent(event);
    }
}
