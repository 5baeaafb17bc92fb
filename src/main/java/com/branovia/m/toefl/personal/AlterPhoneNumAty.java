/*
 * Lets a logged-in user replace their phone number in two requests. BtCode checks the old and new
 * numbers and posts the new one to ask for a verification code. On a "9999" reply, a 60-second
 * TimeCount relabels BtCode each second and keeps it unclickable. btAlter then posts the old
 * number, the new number and the code, and on a "9999" reply sets result 123 and closes. Users who
 * are not logged in are sent to LoginAty instead, and the timer is never created for them.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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

/**
 * 更改手机号
 */
public class AlterPhoneNumAty extends BaseActivity implements View.OnClickListener
{

    /**
     * Created only in initView, so it stays null when onCreate redirects to login; onDestroy
     * checks for that before cancelling.
     */
    private TimeCount time;
    public static final int requestCode = 2231;
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.etOld)
    EditText etOld;
    @Bind(R.id.etNew)
    EditText etNew;
    @Bind(R.id.BtCode)
    Button BtCode;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.btAlter)
    Button btAlter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alterphonenumaty);

        // Must come after setContentView, because the @Bind fields are looked up in the layout
        // that call installs.
        ButterKnife.bind(this);

        // Not logged in: open the login screen and close this one without wiring any listener.
        if (!UserModle.getInstance(this).isLogin()) {
            startActivity(new Intent(this, LoginAty.class));
            finish();
        } else {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would touch BtCode after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    private void initView()
    {
        generalatyMiddle.setText("更换手机号");

        // 60000 ms in total with a tick every 1000 ms; the timer is only started later, by a
        // successful code request.
        time = new TimeCount(60000, 1000);

        btAlter.setOnClickListener(this);
        BtCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // All three fields are read on every click, whichever button was pressed. Trimming keeps
        // leading and trailing spaces out of the length check and the request.
        final String etOldStr = etOld.getText().toString().trim();
        final String etNewStr = etNew.getText().toString().trim();
        final String etCodeStr = etCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.BtCode:
                if (TextUtils.isEmpty(etOldStr)) {
                    Toast.makeText(this, "请输入旧手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etNewStr)) {
                    Toast.makeText(this, "请输入新手机号", Toast.LENGTH_SHORT).show();
                } else if (etOldStr.length() != 11 || etNewStr.length() != 11){
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }  else {
                    // Only the new number is sent to receive the code.
                    getCode(etNewStr);
                }
                break;
            case R.id.btAlter:
                // Only the code is checked on this path; the two phone fields are passed as they
                // are.
                if (TextUtils.isEmpty(etCodeStr)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    changeMobile(etOldStr, etNewStr, etCodeStr);
                }
                break;
        }
    }


    private void getCode(String phoneNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        // k is the MD5 of a fixed prefix joined with the MD5 of the phone number, computed again
        // on each request.
        params.put("k", StringUtil.getMD5Str("YOUR_SIGN_SALT" + StringUtil.getMD5Str(phoneNum)));
        QNet.post("https://passport.learnsite.example/mobile/sendOnlyMobile", params,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String r) {
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            String e = jsonObject.getString("e");
                            String m = jsonObject.getString("m");
                            // "e" is compared as a string: "9999" starts the countdown, and any
                            // other value shows the server's "m" text. A reply missing either key
                            // throws JSONException, which is only logged, so the user sees
                            // nothing.
                            if ("9999".equals(e)) {
                                time.start();
                            } else {
                                Toast.makeText(AlterPhoneNumAty.this, m, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new QNet.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // Volley failures show a fixed message and leave BtCode clickable, since
                        // the timer was not started.
                        Toast.makeText(AlterPhoneNumAty.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Countdown that locks BtCode between code requests. Each tick shows the whole seconds left,
     * and the finish restores a resend label and clickability.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            BtCode.setText("重新发送");
            BtCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            BtCode.setClickable(false);
            // Integer division truncates, so 59998 ms left shows "59秒".
            BtCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void changeMobile(String oldMobile, String newMobile, String captcha) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", newMobile);
        params.put("oldmobile", oldMobile);
        params.put("captcha", captcha);
        QNet.post("https://passport.learnsite.example/mobile/change", params,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String r) {
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            String e = jsonObject.getString("e");
                            String m = jsonObject.getString("m");
                            if ("9999".equals(e) ) {
                                Toast.makeText(AlterPhoneNumAty.this, "修改成功", Toast.LENGTH_SHORT).show();
                                // Reports result code 123 to the starting activity, then closes
                                // the screen.
                                setResult(123);
                                finish();
                            } else {
                                Toast.makeText(AlterPhoneNumAty.this, m, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new QNet.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // Any Volley error shows the same wrong-number-or-code message, whatever
                        // the actual cause.
                        Toast.makeText(AlterPhoneNumAty.this, "手机号或验证码有误", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
