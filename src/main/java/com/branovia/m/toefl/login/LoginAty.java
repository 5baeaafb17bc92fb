/*
 * Drives one login screen through four modes held in mode, which indexes the title, send-code and
 * submit URL tables. Taps switch the mode, request an SMS code, or validate the fields and submit;
 * both kinds of request go through post, which reads e and m from the JSON reply. A successful
 * submit either returns to password login after a reset or reconnects and closes. A successful
 * code request starts a 60-second countdown that keeps the code button disabled.
 */
package com.branovia.m.toefl.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonUrl;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.im.ConnectHelper;
import com.branovia.m.toefl.login.timer.OnTimerCountListener;
import com.branovia.m.toefl.login.timer.TimerCount;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in with username/phone + password or phone + SMS code, register, or reset a lost password
 * by SMS, on the passport host. The server's Set-Cookie U lands in the PersistentCookieStore behind the default
 * CookieHandler; on "9999" the IM reconnects as this user and the screen finishes with RESULT_OK.
 */
public class LoginAty extends BaseActivity implements View.OnClickListener {
    /** 0 password login, 1 SMS-code login, 2 register, 3 reset the password by SMS. */
    private int mode;
    /**
     * All three tables are indexed by mode, so each must hold one entry per mode, in the order of
     * the mode numbers.
     */
    private static final int[] TITLES = {R.string.login_title, R.string.login_sms_title, R.string.register_title, R.string.login_reset_title};
    /**
     * Mode 0 sends no code, so its slot is null; showMode hides the code row in that mode.
     */
    private static final String[] SEND = {null, CommonUrl.msgMobile, CommonUrl.clientRegSend, CommonUrl.retrieve};
    private static final String[] SUBMIT = {CommonUrl.login, CommonUrl.msgMobileLogin, CommonUrl.clientReg, CommonUrl.doResetByMobile};
    private TextView tvTitle, tvSwitch;
    private EditText etUsername, etPassword, etCode;
    private Button btCode, btSubmit;
    private View llCode;
    private TimerCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_aty);
        tvTitle = (TextView) findViewById(R.id.login_tv_title);
        tvSwitch = (TextView) findViewById(R.id.login_tv_switch);
        etUsername = (EditText) findViewById(R.id.login_et_username);
        etPassword = (EditText) findViewById(R.id.login_et_password);
        etCode = (EditText) findViewById(R.id.login_et_code);
        btCode = (Button) findViewById(R.id.login_bt_code);
        btSubmit = (Button) findViewById(R.id.login_bt_submit);
        llCode = findViewById(R.id.login_ll_code);
        tvSwitch.setOnClickListener(this);
        for (int id : new int[]{R.id.login_tv_sms, R.id.login_tv_forget, R.id.login_tv_wx}) {
            findViewById(id).setOnClickListener(this);
        }
        btCode.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // A 60-second countdown with 1-second ticks. Each tick shows the seconds left, e.g. 42000
        // ms shows 42秒, and keeps the button disabled; onFinish re-enables it for a resend.
        timer = new TimerCount(60000, 1000);
        timer.setOnTimerCountListener(new OnTimerCountListener() {
            @Override
            public void onTick(long e) {
                btCode.setEnabled(false);
                btCode.setText(e / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btCode.setEnabled(true);
                btCode.setText("重新发送");
            }
        });
        // mode is still its default of 0 here, so the screen opens on password login.
        showMode();
    }

    private void showMode() {
        tvTitle.setText(TITLES[mode]);
        // Submit reuses the mode's title, except in reset mode, which has its own label.
        btSubmit.setText(mode == 3 ? R.string.login_reset_submit : TITLES[mode]);
        etUsername.setHint(mode == 0 ? R.string.login_hint_username : R.string.login_hint_phone);
        // The code row shows in every mode but 0, and the password field hides only in mode 1,
        // since SMS login needs no password.
        llCode.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        etPassword.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        etPassword.setHint(mode == 3 ? R.string.login_hint_new_password : R.string.login_hint_password);
        tvSwitch.setText(mode == 2 ? R.string.login_to_login : R.string.login_to_register);
    }

    private void setMode(int m) {
        mode = m;
        showMode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_switch:
                // Toggles between register and password login; from modes 1 or 3 it goes to
                // register.
                setMode(mode == 2 ? 0 : 2);
                break;
            case R.id.login_tv_sms:
                // Toggles between SMS and password login; from register or reset it goes to SMS
                // login.
                setMode(mode == 1 ? 0 : 1);
                break;
            case R.id.login_tv_forget:
                setMode(3);
                break;
            case R.id.login_tv_wx:
                // Sign-in goes on in WeChat, which answers through its SDK with the OAuth code.
                if (!((TOEFLApplication) getApplication()).api.isWXAppInstalled()) {
                    toast("请先安装微信客户端");
                }
                break;
            case R.id.login_bt_code:
                sendCode();
                break;
            case R.id.login_bt_submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        // In every mode that can send a code, the username field holds the phone number.
        String phone = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("手机号码不能为空");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // k signs the request: the MD5 of a constant joined with the MD5 of the phone number.
        params.put("k", StringUtil.getMD5Str("YOUR_SIGN_SALT" + StringUtil.getMD5Str(phone)));
        // signIn false marks this as a code request, so a success starts the countdown instead of
        // signing in.
        post(SEND[mode], params, false);
    }

    private void submit() {
        String name = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        String code = etCode.getText().toString().trim();
        // Checks run in order and only the first failure is shown: name first, then the code for
        // modes 1 to 3, then the password for every mode but 1.
        if (TextUtils.isEmpty(name)) {
            toast(mode == 0 ? "用户名不能为空" : "手机号码不能为空");
        } else if (mode > 0 && TextUtils.isEmpty(code)) {
            toast("验证码不能为空");
        } else if (mode != 1 && TextUtils.isEmpty(password)) {
            toast("密码不能为空");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // Fields sent per mode: 0 sends username and password, 1 sends mobile and captcha, and
            // 2 and 3 send mobile, captcha and password.
            if (mode != 1) {
                params.put("password", password);
            }
            if (mode > 0) {
                params.put("mobile", name);
                params.put("captcha", code);
            } else {
                params.put("username", name);
            }
            post(SUBMIT[mode], params, true);
        }
    }

    /**
     * Posts to the passport host; "9999" in e is success, m is shown otherwise.
     */
    private void post(String url, HashMap<String, Object> params, final boolean signIn) {
        QNet.post(url, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    // A reply that is not JSON, or that lacks e, falls into the JSONException
                    // branch.
                    JSONObject obj = new JSONObject(r);
                    String m = obj.optString("m");
                    // On failure the server's m is shown; optString gives an empty string when m
                    // is missing.
                    if (!"9999".equals(obj.getString("e"))) {
                        toast(m);
                    } else if (signIn && mode == 3) {
                        toast(m);
                        etPassword.setText("");
                        setMode(0);
                    } else if (signIn) {
                        toast(m);
                        ConnectHelper.reConnect();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The countdown starts only once the server accepts the request, so a
                        // failed send leaves the button usable.
                        timer.start();
                    }
                } catch (JSONException e) {
                    toast("数据获取失败");
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // Network errors show one message whatever the request was.
                toast("网络请求失败，请重试");
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from touching the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
