/*
 * Shows the account balance and starts a top-up. The balance address arrives in the "aipurl"
 * extra, and getdata fetches it while the progress dialog is shown; its callbacks dismiss the
 * dialog and write the reply's "money" field into tv_money. The confirm button reads the amount
 * field and opens WXPayEntryActivity with a payment address. Because onResume repeats the fetch,
 * the balance reloads whenever the screen comes back, such as after that activity closes.
 */
package com.branovia.m.toefl.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.branovia.m.toefl.global.utils.Progress;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MybalanceAty extends BaseActivity {

    @Bind(R.id.mybalanceaty_tv_money)
    TextView tv_money;
    @Bind(R.id.generalaty_middle)
    TextView tv_head_title;
    @Bind(R.id.mybalanceaty_layout_payment)
    Button bt_commit;
    @Bind(R.id.mybalanceaty_tv_recharge)
    EditText et_recharge;

    private String url;
    private ProgressDialog progressdialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybalanceaty_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("aipurl");
        progressdialog = Progress.getprogress(this);
        progressdialog.show();
        getdata(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_head_title.setText("我的余额");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first launch, so that launch shows the dialog
        // and sends the balance request twice.
        progressdialog.show();
        getdata(url);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that a dialog still showing does not
        // outlive its window.
        progressdialog.dismiss();
        super.onDestroy();
    }

    @OnClick(R.id.mybalanceaty_layout_payment)
    public void cimmitOnclick(View view) {

        // Trimming makes input of only spaces count as empty; " 50 " is sent as 50 appended to the
        // amount parameter, with no other check on the text.
        String str = et_recharge.getText().toString().trim();
        if("".equals(str)){
            Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(this,WXPayEntryActivity.class);
            StringBuffer stringBuffer = new StringBuffer("https://v.learning.example/payment/mconfirm/?amount=");
            stringBuffer.append(str);
            intent.putExtra("payurl",stringBuffer.toString());
            intent.putExtra("boolean",false);
            startActivity(intent);
        }

    }

    private void getdata(String url) {

        QNet.stringR(2, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The dialog is dismissed first so that it closes even when parsing below
                    // fails.
                    progressdialog.dismiss();
                    JSONObject jsonObject = new JSONObject(s);
                    // get returns the raw value, and String.equals matches only the text "9999",
                    // so a numeric 9999 leaves tv_money unchanged; a missing "e" or "money" key
                    // throws into the catch.
                    if ("9999".equals(jsonObject.get("e"))) {
                        String money = jsonObject.getString("money");
                        tv_money.setText(money);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MybalanceAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                progressdialog.dismiss();
                Toast.makeText(MybalanceAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches that no child view consumed reach this method; on the press-down of such a
        // touch, the keyboard is hidden from the focused view if that view has a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //ACTION_DOWN获取事件按下的行为，
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘

            }
        }

        return super.onTouchEvent(event);
    }

}
