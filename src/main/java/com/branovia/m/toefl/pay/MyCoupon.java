/*
 * Lets the user choose a coupon for an order, either from the list passed in the launching intent
 * or by typing a code that the server checks. The result goes back to the caller with result code
 * 1 on the launching intent itself, carrying id and enname extras. onStart rebuilds the list each
 * time the screen comes into view, drops typed-code entries, and adds the code-entry footer once.
 * Picking a row or passing a code check sets the result and finishes.
 */
package com.branovia.m.toefl.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoupon extends BaseActivity {

    @Bind(R.id.generalaty_middle)TextView tv_headtitle;
    @Bind(R.id.mycoupon_lv)ListView coupon_lv;
    @Bind(R.id.mycoupon_tv_msg)TextView tv_msg;

    private ArrayList<OrderInfo.PromotionListEntity> couponlistarray;
    private EditText et_coupon;
    /**
     * The launching intent is kept because it is both read (product id and type, coupon list) and
     * reused as the result intent.
     */
    private Intent intent;
    public static final int RequestCode = 2212;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycoupon);
        ButterKnife.bind(this);
        intent = getIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_headtitle.setText("我的优惠券");
        couponlistarray = intent.getParcelableArrayListExtra("Promotion_list");//获取优惠券列表
        // A missing extra becomes an empty list, so the empty-list message below is shown instead
        // of failing.
        if (couponlistarray == null) couponlistarray = new ArrayList<>();
        getNewList(couponlistarray);        //取到的优惠券列表中，含有手动输入的优惠券,删除手动输入优惠券
        if (couponlistarray.size()>0) {
            tv_msg.setVisibility(View.GONE);
            MyCouponAdapter adapter=new MyCouponAdapter(this,couponlistarray);
            coupon_lv.setAdapter(adapter);
        }else{
            tv_msg.setVisibility(View.VISIBLE);
            coupon_lv.setAdapter(new MyCouponAdapter(this,couponlistarray));
        }

        // onStart can run more than once for the same instance, so the footer, and et_coupon with
        // it, are set up only on the first pass.
        if (coupon_lv.getFooterViewsCount() == 0) {
            View footerview= LayoutInflater.from(this).inflate(R.layout.mycoupon_lvfooterview,null);
            et_coupon=(EditText)footerview.findViewById(R.id.mycoupon_et);
            TextView tv_ok=(TextView)footerview.findViewById(R.id.mycoupon_tv_ok);
            coupon_lv.addFooterView(footerview);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCouponcode();  //验证输入的优惠券
                }
            });
        }

        coupon_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {

                // The coupon's id overwrites the id extra that checkCouponcode reads as the
                // product id. The activity finishes right after, so no code check reads it again.
                OrderInfo.PromotionListEntity couponInfo = (OrderInfo.PromotionListEntity) coupon_lv.getAdapter().getItem(position);
                intent.putExtra("id", couponInfo.getId());
                intent.putExtra("enname", couponInfo.getEnname());
                setResult(1,intent);
                finish();
            }
        });
    }

    /**
     * 删除手动填写的优惠券
     */
    private void getNewList(ArrayList<OrderInfo.PromotionListEntity> couponlistarray){
        int couponsize = couponlistarray.size();//取到的优惠券列表中，含有手动输入的优惠券
        // iterate backwards so removals do not shift the remaining indices
        for (int i = couponsize - 1; i >= 0; i--) {
            if ("couponcode".equals(couponlistarray.get(i).getEnname())) {
                couponlistarray.remove(i);//删除手动填写的优惠券
            }
        }
    }

    /**
     * 验证输入的优惠券
     */
    private void checkCouponcode() {

        String couponcode = et_coupon.getText().toString().trim();
        try {
            // Encoding keeps spaces or & in the typed code from breaking the query; for example,
            // AB 12 becomes AB+12.
            couponcode = URLEncoder.encode(couponcode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url="https://v.coursesite.example/couponcode/get?product_id="+ intent.getStringExtra("id") +"" +
                "&product_type="+ intent.getStringExtra("type") +"&couponcode="+couponcode;

        QNet.stringR(2,url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject=new JSONObject(r);
                    // Only the value 9999 in e counts as accepted. Any other value shows the
                    // server's m message and leaves the screen open for another try.
                    if(jsonObject.getString("e").equals("9999")){
                        // The returned id is the typed code as entered, trimmed but not
                        // URL-encoded. enname couponcode marks it as a typed code, the same marker
                        // getNewList removes from incoming lists.
                        intent.putExtra("id", et_coupon.getText().toString().trim());
                        intent.putExtra("enname", "couponcode");
                        setResult(1,intent);
                        finish();
                    }else {
                        Toast.makeText(MyCoupon.this, jsonObject.getString("m"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // A failed request only shows a toast; the activity stays open.
                Toast.makeText(MyCoupon.this,"验证失败,请重新尝试",Toast.LENGTH_LONG).show();
            }
        });
    }
}
