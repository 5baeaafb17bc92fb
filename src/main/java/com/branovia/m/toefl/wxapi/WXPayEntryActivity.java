/*
 * onCreate marks the result as failed, gives the starting intent to the WeChat API and loads the
 * payment summary. showPayment adds one row per pay channel. A tap sends pay to that channel's
 * url, which turns the reply into a PayReq. WeChat's response comes back through onNewIntent and
 * handleIntent into onResp.
 */
package com.branovia.m.toefl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.pay.OrderAty;
import com.branovia.m.toefl.pay.PayInfo;
import com.branovia.m.toefl.pay.PaymentAnalysis;
import com.branovia.m.toefl.pay.PaymentInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order ("boolean" true) or a top-up (false): loads "payurl" (PaymentAnalysis), lists the
 * pay channels and sends the chosen channel's WeChat pay request. No answer marks it paid here: the
 * order stays unpaid (result 35) and the screen says so.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay_entry_aty);
        tvResult = (TextView) findViewById(R.id.wxpay_tv_result);
        ((TextView) findViewById(R.id.wxpay_tv_title)).setText(getIntent().getBooleanExtra("boolean", true)
                ? R.string.wxpay_title_order : R.string.wxpay_title_recharge);
        // Setting the failed result before anything else means that leaving the screen at any
        // point reports the payment as unpaid to the caller.
        setResult(OrderAty.RESULT_PAY_FAILED);
        // api is shared through the application object. Passing the starting intent lets a WeChat
        // response that started this screen reach onResp.
        api = ((TOEFLApplication) getApplication()).api;
        api.handleIntent(getIntent(), this);
        String payurl = getIntent().getStringExtra("payurl");
        // Without a payurl no request is made, and only the title and result text area are shown.
        if (payurl != null) {
            QNet.stringR(2, payurl, new QNet.SuccessListener<String>() {
                @Override
                public void onSuccess(String r) {
                    showPayment(PaymentAnalysis.getPaymentinfo(r));
                }
            }, new QNet.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    tvResult.setText("数据获取失败");
                }
            });
        }
    }

    private void showPayment(PaymentInfo info) {
        ((TextView) findViewById(R.id.wxpay_tv_amount)).setText("支付金额：" + info.getOrder_amt() + "元");
        ((TextView) findViewById(R.id.wxpay_tv_balance)).setText("账户余额：" + info.getBalance() + "元");
        LinearLayout ll = (LinearLayout) findViewById(R.id.wxpay_ll_channels);
        // Clearing first keeps rows from doubling if showPayment runs again.
        ll.removeAllViews();
        // With no channel array, the amount and balance still show but there is nothing to tap.
        if (info.getPayarray() == null) {
            return;
        }
        for (final PayInfo payInfo : info.getPayarray()) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 24, 0, 24);
            // The final loop variable lets each row's listener keep its own PayInfo, so a tap pays
            // through that row's url.
            tv.setText(payInfo.getName() + "  " + payInfo.getDesc());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(payInfo.getUrl());
                }
            });
            ll.addView(tv);
        }
    }

    /**
     * The channel url answers the WeChat pay parameters of the order.
     */
    private void pay(String url) {
        QNet.stringR(2, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject o = new JSONObject(r);
                    PayReq req = new PayReq();
                    // getString throws on any missing key, so an incomplete reply goes to
                    // showUnpaid instead of sending a partial request.
                    req.appId = o.getString("appid");
                    req.partnerId = o.getString("partnerid");
                    req.prepayId = o.getString("prepayid");
                    req.packageValue = o.getString("package");
                    req.nonceStr = o.getString("noncestr");
                    req.timeStamp = o.getString("timestamp");
                    req.sign = o.getString("sign");
                    // sendReq returns false when the request was not handed to WeChat; nothing
                    // further will arrive, so the screen reports it now.
                    if (!api.sendReq(req)) {
                        showUnpaid();
                    }
                } catch (JSONException e) {
                    showUnpaid();
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                showUnpaid();
            }
        });
    }

    private void showUnpaid() {
        // The result is set again here so that the caller sees the failed code however the screen
        // ends.
        tvResult.setText("支付未完成，订单未支付");
        setResult(OrderAty.RESULT_PAY_FAILED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent; handleIntent hands WeChat's
        // response in it to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // resp.errCode is not read, so every response leads to the same unpaid message and result.
        showUnpaid();
    }
}
