/*
 * Shows the user's coupons: onCreate sets the title and requests the coupon endpoint, the success
 * callback parses the JSON string into mInfo, and setupViews either reveals a message view or
 * fills the list. The three steps share mInfo, so setupViews runs only after analysis has assigned
 * it.
 */
package com.branovia.m.toefl.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.tutor.SimpleAdapterPatched;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponAty extends BaseActivity {

	String url="http://v.app.example/apihome/mycoupon";
	private MyCouponInfo mInfo;

	@Bind(R.id.mycoupon_tv_msg)TextView mycouponTvMsg;
	@Bind(R.id.mycoupon_lv)ListView mycouponLv;
	@Bind(R.id.generalaty_middle)TextView generalatyMiddle;
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_mycoupon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		generalatyMiddle.setText("我的优惠券");
		getData();
	}

	private void getData() {
		// The view update happens inside the success callback, so nothing is shown until the
		// response arrives.
		QNet.stringR(2, url, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String result) {
				analysis(result);
				if (mInfo != null) {
					setupViews();
				}
			}
		});
	}

	private void setupViews() {
		// An empty coupon list only makes the message view visible; the list view is left without
		// an adapter.
		if (mInfo.getData().size()==0){
			mycouponTvMsg.setVisibility(View.VISIBLE);
		}else{
			List<HashMap<String, String>> dataList = new ArrayList<>();
			HashMap<String, String>map;
			for (int i=0;i<mInfo.getData().size();i++){
				map= new HashMap<>();
				map.put("price",mInfo.getData().get(i).getPrice());
				map.put("title",mInfo.getData().get(i).getTitle());
				map.put("expiretime",mInfo.getData().get(i).getExpiretime());
				dataList.add(map);
			}
			// The key array and the id array are paired by position: price goes to the price view,
			// title to the name view and expiretime to the expire view.
			SimpleAdapterPatched adapter = new SimpleAdapterPatched(this, dataList, R.layout.mycouponadapter,
					new String[]{"price","title","expiretime"}, new int[]{R.id.mycouponadapter_tv_price,R.id.mycouponadapter_tv_name,R.id.mycouponadapter_tv_expire});
			mycouponLv.setAdapter(adapter);
		}
	}

	private void analysis(String json) {
		try {
			JSONObject jsonObject=new JSONObject(json);
			// A fresh MyCouponInfo replaces the previous one before any field is read, and data
			// stays unset when the response has no data key.
			mInfo=new MyCouponInfo();
			mInfo.setE(jsonObject.getString("e"));
			mInfo.setUid(jsonObject.getString("uid"));
			if (jsonObject.has("data")){
				List<MyCouponInfo.DataEntity>dataEntities=new ArrayList<>();
				JSONArray jsonArray=jsonObject.getJSONArray("data");
				int len=jsonArray.length();
				for (int i=0;i<len;i++){
					MyCouponInfo.DataEntity dataEntity=new MyCouponInfo.DataEntity();
					JSONObject dataJsonObject=jsonArray.getJSONObject(i);
					dataEntity.setExpiretime(dataJsonObject.getString("expiretime"));
					dataEntity.setId(dataJsonObject.getString("id"));
					dataEntity.setPrice(dataJsonObject.getString("price"));
					dataEntity.setStatus(dataJsonObject.getString("status"));
					dataEntity.setTitle(dataJsonObject.getString("title"));
					dataEntities.add(dataEntity);
				}
				mInfo.setData(dataEntities);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
