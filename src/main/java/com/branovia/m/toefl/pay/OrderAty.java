/*
 * Shows an order confirmation screen: it posts to the URL in the "buyurl" extra, parses the reply
 * into OrderInfo and draws the coupon name, the pay button and one row per sub-entity. Tapping a
 * row, or coming back from MyCoupon with a coupon, sends a new request and redraws everything. The
 * commit button requests commitUrl from the last good reply and opens WXPayEntryActivity with the
 * "payurl" it gets back. The public static instance points at the live activity until it is
 * destroyed.
 */
package com.branovia.m.toefl.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.Progress;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.orderSubLL)
    LinearLayout orderSubLL;
    @Bind(R.id.orderaty_rl_chosecoupon)
    LinearLayout orderatyRlChosecoupon;
    @Bind(R.id.orderaty_bt_commit)
    Button orderatyBtCommit;
    @Bind(R.id.orderaty_tv_couponname)
    TextView orderatyTvCouponname;
    //成功和失败的返回码
    public static final int RESULT_PAY_SUCCESS = 34;
    /**
     * finish() always reports RESULT_PAY_SUCCESS, and only onBackPressed reports
     * RESULT_PAY_FAILED.
     */
    public static final int RESULT_PAY_FAILED = 35;
    private OrderInfo orderInfo;
    private Intent intent;
    private LayoutInflater inflater;
    private ProgressDialog progressdialog;
    /**
     * Base order URL: it is replaced when a row is tapped, and coupon parameters are appended to
     * it without being stored back.
     */
    private String buyurl;
    /**
     * Null until the first reply parses; the commit click refuses to proceed while it is null or
     * empty.
     */
    private String commitUrl;
    private List<OrderInfo.SubEntity> subEntities;//列表数据

    public static Activity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderaty);
        instance = this;
        ButterKnife.bind(this);
        generalatyMiddle.setText("确认订单");
        intent = getIntent();
        inflater = LayoutInflater.from(this);
        buyurl = intent.getStringExtra("buyurl");
        //下面是进度条
        progressdialog = Progress.getprogress(this);
        // Both callbacks of getDate dismiss this dialog, but re-requests from row taps and coupon
        // results do not show it again.
        progressdialog.show();
        getDate(buyurl);
    }

    /**
     * 请求网络
     */
    private void getDate(String url) {
        QNet.post(url, new HashMap<String, Object>(), new QNet.SuccessListener<String>() {

            @Override
            public void onSuccess(String response) {
                progressdialog.dismiss();
                OrderInfo info = OrderAnalysis.getOrderinfo(response);
                // A null parse keeps the previous orderInfo and leaves the screen as it was.
                if (info == null) {
                    Toast.makeText(OrderAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                orderInfo = info;
                subEntities = orderInfo.getSub();
                drawView();
               commitUrl = orderInfo.getBuyurl();
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                progressdialog.dismiss();
                Toast.makeText(OrderAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void drawView() {
        TextView choseTv;
        getCoupon();
        orderatyRlChosecoupon.setOnClickListener(this);
        orderatyBtCommit.setOnClickListener(this);
        orderatyBtCommit.setText("确认支付" + orderInfo.getPrice() + "元");
        // Clearing first stops each redraw from stacking rows on top of the old ones.
        orderSubLL.removeAllViews();
        int size = subEntities.size();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.ordersubview, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            choseTv = (TextView) view.findViewById(R.id.choseTv);
            // With a single option the selection marker is hidden.
            if (size == 1) {
                choseTv.setVisibility(View.GONE);
            }
            tvTitle.setText(subEntities.get(i).getTitle());
            price.setText(subEntities.get(i).getPrice() + "元");
            desc.setText(subEntities.get(i).getDesc());
            //是否选中
            if ("1".equals(subEntities.get(i).getActive())) {
                choseTv.setBackgroundResource(R.drawable.querendingdan_choose);
            }
            orderSubLL.addView(view);
            // A final copy of i, so each listener reads its own row.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the row's URL makes a later coupon choice build on the chosen sub
                    // rather than on the launch URL.
                    buyurl = subEntities.get(position).getUrl();
                    getDate(subEntities.get(position).getUrl());
                }
            });
        }
    }

    /**
     * 确认支付的网络请求
     */
    private void getbuyurl(String url) {
        QNet.stringR(QNet.CACHE_UPDATE, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing, so a JSONException still closes the dialog but
                    // opens nothing.
                    progressdialog.dismiss();
                    // The reply must look like {"r":{"payurl":...}}.
                    String payurl = new JSONObject(response).getJSONObject("r").getString("payurl");
                    Intent intent = new Intent(OrderAty.this, WXPayEntryActivity.class);
                    intent.putExtra("boolean", true);
                    intent.putExtra("payurl", payurl);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 from the MyCoupon request is handled; anything else leaves the order
        // as it is.
        if (requestCode == MyCoupon.RequestCode && resultCode == 1) {
            String id = data.getStringExtra("id");
            String enname = data.getStringExtra("enname");
            // For example, buyurl "U" with id "7" and enname "abc" gives
            // "U&promotion_id=7&promotion_enname=abc"; since buyurl is not updated, a second
            // coupon replaces the first rather than stacking on it.
            String newurl = buyurl+"&promotion_id="+id+"&promotion_enname="+enname;
            getDate(newurl);
        }
    }

    @Override
    public void finish() {
        // This runs on every finish() call, so any path that ends the screen this way reports
        // success.
        setResult(RESULT_PAY_SUCCESS);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_PAY_FAILED);
        // Calls super.finish() directly, skipping the override above, which would overwrite the
        // failure code with success.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Only clears the reference if it still points here, so a newer instance already set in
        // onCreate keeps its entry.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderaty_rl_chosecoupon:
                Intent intent = new Intent(this, MyCoupon.class);
                intent.putExtra("id", orderInfo.getId());
                intent.putExtra("type", orderInfo.getType());
                // The promotion list goes along so MyCoupon can offer those coupons; MyCoupon
                // sends back id and enname, used in onActivityResult.
                intent.putParcelableArrayListExtra("Promotion_list", orderInfo.getPromotion_list());
                startActivityForResult(intent, MyCoupon.RequestCode);
                break;
            case R.id.orderaty_bt_commit:// 确认支付
                if (commitUrl == null||"".equals(commitUrl)) {
                    Toast.makeText(OrderAty.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // This dialog is dismissed in getbuyurl's success callback.
                    progressdialog.show();
                    getbuyurl(commitUrl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绘制优惠券目前使用的名字
     */
    private void getCoupon() {
        List<OrderInfo.PromotionListEntity> promotionListEntities = orderInfo.getPromotion_list();
        // No promotion list leaves the coupon label unchanged.
        if (promotionListEntities == null) {
            return;
        }
        int size = promotionListEntities.size();
        for (int i = 0; i < size; i++) {
            // The first entry whose enname matches the order's current one supplies the label; if
            // none matches, the label keeps its earlier text.
            if (orderInfo.getPromotion_enname().equals(promotionListEntities.get(i).getEnname())) {
                orderatyTvCouponname.setText(promotionListEntities.get(i).getName());
                return;
            }
        }
    }
}
