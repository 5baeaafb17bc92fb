/*
 * Shows a feedback form where the user enters a message and a contact value, then posts both with
 * device details to a feedback endpoint. onStart sets the title and the channel and version label,
 * and adds a watcher that recolours the submit button. A submit tap runs commitOnclick, which
 * checks both inputs, fills the device fields through readDeviceInfo and passes everything to
 * postData. The network callbacks then show the server's message or a failure toast. A touch on
 * empty space hides the soft keyboard.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    @Bind(R.id.feedbackaty_et_content)
    EditText et_content;
    @Bind(R.id.feedbackaty_et_qq)
    EditText et_qq;
    @Bind(R.id.feedbackaty_bt_commit)
    Button bt_commit;
    @Bind(R.id.feedbackaty_channelname)
    TextView tv_channelname;
	/**
	 * These four fields are filled by readDeviceInfo just before each submit, and stay null until
	 * the first submit.
	 */
	private String model;
	private String device;
	private String product;
	private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackaty_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_title.setText("意见反馈");
        // The button colour tracks whether the contact field has text: gray when it is empty,
        // orange otherwise. afterTextChanged runs last in each edit, so its check sets the final
        // colour; for example, deleting the last character leaves the button gray. Only the
        // contact field is watched, so text in the content field never changes the colour.
        et_qq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                bt_commit.setBackgroundResource(R.drawable.short_bt_gray_corners);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bt_commit.setBackgroundResource(R.drawable.short_bt_orange_corners);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    bt_commit.setBackgroundResource(R.drawable.short_bt_gray_corners);
                } else {
                    bt_commit.setBackgroundResource(R.drawable.short_bt_orange_corners);
                }
            }
        });
        // The label is the channel, then "V", then the version name; for example, channel web and
        // version 2.1 give webV2.1.
        tv_channelname.setText(TOEFLApplication.UMENG_CHANNEL + "V" + TOEFLApplication.versionName);
    }

    @OnClick(R.id.feedbackaty_bt_commit)
    public void commitOnclick(View v) {
        // Both checks trim the text first, so input made only of spaces counts as empty. It stops
        // the submit with a toast before any device read or request.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(et_qq.getText().toString().trim())) {
            Toast.makeText(this, "您的QQ/手机/邮箱不能为空", Toast.LENGTH_LONG).show();
            return;
        }
		readDeviceInfo();
        // The model parameter is the three build strings joined with no separator; for example,
        // MODEL "X1", DEVICE "y" and PRODUCT "z" send "X1yz".
        postData("https://api.toefl-app.example/feedback/add", et_content.getText().toString().trim(), et_qq.getText().toString().trim(),model+device+product,deviceId);
    }

    private void postData(String url, String content, String email,String model,String deviceid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("email", email);
        params.put("model", model);
        params.put("deviceid", deviceid);
        QNet.post(url, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("m");
                    String code = jsonObject.getString("e");
                    // Only the code "9999" clears both fields and closes the screen. Any other
                    // code keeps the input so the user can retry. The server's m text is shown in
                    // both cases. A body without m or e throws JSONException, and then no toast
                    // appears.
                    if ("9999".equals(code)) {
                        et_content.setText("");
                        et_qq.setText("");
                        finish();
                    }
                    Toast.makeText(FeedbackAty.this, message, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(FeedbackAty.this, "提交失败", Toast.LENGTH_LONG).show();
            }
        });
    }

	private void readDeviceInfo() {
			TelephonyManager     tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();//获取智能设备唯一编号

			new Build();
			model = Build.MODEL;//手机型号
			device=Build.DEVICE;//驱动名称 基于主板
			product=Build.PRODUCT;//整个产品名称 基于系统


	}
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*** 点击空白位置 隐藏软键盘 */
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); // 获取软件盘管理者对象
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            /**隐藏软键盘*/
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
