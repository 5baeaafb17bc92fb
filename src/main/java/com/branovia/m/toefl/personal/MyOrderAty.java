/*
 * Lists the user's course orders, opens a live or on-demand course detail on tap and offers to
 * close an order on long press. onCreate keeps the starting intent; onStart picks the order URL
 * from it, stores that URL in orderUrl, fetches the list and installs the click listeners, so
 * every return to the screen refetches. getdata decides between the adapter and the "no orders"
 * text, and delorder calls an order's close URL and then reruns getdata with orderUrl.
 */
package com.branovia.m.toefl.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.broadcast.BroadcastDetailAty;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程订单
 */
public class MyOrderAty extends BaseActivity {
	@Bind(R.id.generalaty_middle) TextView tv_head_middle;
	@Bind(R.id.myorderaty_lv) ListView myorder_lv;
	@Bind(R.id.myorder_tv) TextView tv_msg;
	private Intent intent;
	private Myorderaty_adapter orderadapter;
	/**
	 * Extra key read in onStart; when the starting intent carries it, its value replaces the
	 * default order URL.
	 */
	public static String URL="com.branovia.m.activities.MyOrderAty";
	private ArrayList<MyOrderInfo> arrayList;
	private String orderUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderaty);
		ButterKnife.bind(this);
		this.intent = this.getIntent();
	}

	@Override protected void onStart() {
		super.onStart();
		this.tv_head_middle.setText("我的订单");
		String url = "http://v.learnsite.example/apihome/myorder";
		if(this.intent.hasExtra(MyOrderAty.URL)){
			url = this.intent.getStringExtra(MyOrderAty.URL);
		}
		// Kept so delorder can reload the same list after closing an order.
		this.orderUrl = url;
		this.getdata(url);
		this.myorder_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent,
											  View view, int position, long id) {
				MyOrderInfo myOrderInfo = (MyOrderInfo) MyOrderAty.this.myorder_lv.getAdapter().getItem(position);
				// Product types other than "live" and "course" match neither check and the tap
				// does nothing.
				if("live".equals(myOrderInfo.getProduct_type())){//直播课
					Intent intent = new Intent(MyOrderAty.this,BroadcastDetailAty.class);
					intent.putExtra("url", myOrderInfo.getDetailurl());
					MyOrderAty.this.startActivity(intent);
				}
				if("course".equals(myOrderInfo.getProduct_type())){//点播课
					Intent intent = new Intent(MyOrderAty.this,OndemandCourseItemAty.class);
					intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",myOrderInfo.getDetailurl());
					MyOrderAty.this.startActivity(intent);
				}

			}
		});
		this.myorder_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
										   View view, int position, long id) {
				MyOrderInfo myOrderInfo = (MyOrderInfo) MyOrderAty.this.myorder_lv.getAdapter().getItem(position);
				// Closed orders only get a toast; any other status opens the confirm dialog with
				// that order's close URL.
				if("close".equals(myOrderInfo.getStatus())){
					Toast.makeText(MyOrderAty.this,"该订单已关闭",Toast.LENGTH_SHORT).show();
				}else {
					String cancelurl = myOrderInfo.getCloseorder();
					AlertDialog.Builder builder = MyOrderAty.this.getdelbuilder(cancelurl, position);
					builder.show();
				}
				// Returning true consumes the long press so it is not also delivered as an item
				// click.
				return true;
			}
		});

	}

	private void getdata(String url){
		QNet.stringR(QNet.CACHE_UPDATE,url, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsondata = new JSONObject(response);
					// A response without "data" is treated like an empty list. The current adapter
					// is removed from the list.
					if(!jsondata.has("data")){
						MyOrderAty.this.myorder_lv.setAdapter(null);
						if(MyOrderAty.this.tv_msg.getVisibility()==View.GONE){
							MyOrderAty.this.tv_msg.setVisibility(View.VISIBLE);
						}
					}else {
						// Reached only when "data" exists; MyorderAnalysis parses the whole
						// response again, and an empty result falls back to the "no orders" text
						// below.
						MyOrderAty.this.arrayList = MyorderAnalysis.getMyorderdata(response);
						if (MyOrderAty.this.arrayList.size() <= 0) {//没有订单则显示暂无订单
							MyOrderAty.this.myorder_lv.setAdapter(null);
							if(MyOrderAty.this.tv_msg.getVisibility()==View.GONE){
								MyOrderAty.this.tv_msg.setVisibility(View.VISIBLE);
							}
						}else{
							// A fresh adapter is built on every successful load rather than
							// refilling the old one.
							MyOrderAty.this.tv_msg.setVisibility(View.GONE);
							MyOrderAty.this.orderadapter = new Myorderaty_adapter(MyOrderAty.this.arrayList, MyOrderAty.this);
							MyOrderAty.this.myorder_lv.setAdapter(MyOrderAty.this.orderadapter);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private AlertDialog.Builder getdelbuilder(final String cancleurl,final int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否关闭订单?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
								int which) {
				delorder(cancleurl);
			}
		});
		// The cancel listener is empty; the dialog is simply dismissed by the button press.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
								int which) {

			}
		});
		return builder;
	}

	private void delorder(String cancleurl){
		QNet.stringR(QNet.CACHE_UPDATE,cancleurl, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
					// getString throws when "m" is absent, which skips the reload and the toast
					// and lands in the catch.
					String m = jsonObject.getString("m");
					MyOrderAty.this.getdata(MyOrderAty.this.orderUrl);
					MyOrderAty.this.orderadapter.replaceData(MyOrderAty.this.arrayList);
					Toast.makeText(MyOrderAty.this,m,Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

}
