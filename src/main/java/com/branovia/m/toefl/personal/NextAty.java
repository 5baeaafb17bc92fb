/*
 * Shows one section of the user's personal menu. The section is chosen by the "position" intent
 * extra, and its entries come from MyInfo data that a MyInfoPresenter delivers through the
 * getMyInfo callback. Each entry either opens a web page or starts a native screen chosen by its
 * type. The "setting" section also shows a login or logout button. Logout calls the passport
 * endpoint, clears the stored cookies, reconnects the messaging connection and finishes with
 * result 1. A result code of 123 from the bind-account or change-phone screens makes the activity
 * fetch the menu data again.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.utils.PersistentCookieStore;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.im.ConnectHelper;
import com.branovia.m.toefl.login.LoginAty;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

public class NextAty extends BaseActivity implements MyInfoPresenter.HttpCallBack {
	public static final int RequestCode=1220;
	private UserModle userModle;//登录退出用到的类
	@Bind(R.id.generalaty_middle)TextView tv_title;
	@Bind(R.id.tv_quit)TextView tv_quit;//退出登录的按钮
	@Bind(R.id.next_lv)ListView lv;
	private LayoutInflater inflater;
	private MyInfo myInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nextaty);
		ButterKnife.bind(this);
		// The presenter reports back through getMyInfo, and the views are filled only when that
		// callback runs, not here.
		MyInfoPresenter myInfoPresenter = MyInfoPresenter.create(this);
		myInfoPresenter.setHttpCallBack(this);
		inflater = LayoutInflater.from(this);
		userModle = UserModle.getInstance(this);
	}

	@Override
	public void noCacheAndRequestFailed() {

	}

	@Override
	public void getMyInfo(MyInfo myInfo) {
		this.myInfo = myInfo;
		updateView();
	}

	private void updateView(){
		Intent intent = getIntent();
		// The caller must pass "position" as an index into the menu list. The default of -1 is not
		// a valid index.
		int position = intent.getIntExtra("position",-1);
		tv_title.setText(myInfo.getMenusArrayList().get(position).getTitle());
		String type = myInfo.getMenusArrayList().get(position).getType();
		// Only the "setting" section keeps the quit button. Its label depends on the current login
		// state, and every other section hides it.
		if ("setting".equals(type)){
			if (userModle.isLogin()){
				tv_quit.setText("退出登录");
			}else{
				tv_quit.setText("登录");
			}
		}else{
			tv_quit.setVisibility(View.GONE);
		}

		ArrayList<MyInfo.sub> subArrayList = myInfo.getMenusArrayList().get(position).getSubArrayList();
		// With an empty sub list, no adapter is set and the list stays blank.
		if (subArrayList.size() > 0){
			lv.setAdapter(new myAdapter(subArrayList));
		}
	}


	@OnItemClick(R.id.next_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Read from the adapter because it holds the same sub list that is being shown.
		MyInfo.sub sub = (MyInfo.sub) lv.getAdapter().getItem(position);
		String method = sub.getMethod();
		String type = sub.getType();
		String api = sub.getApi();
		String mark = sub.getMark();

		// A "webview" entry opens its api value as a URL with sharing turned off. A "native" entry
		// is routed by type below, and because all the type strings differ, at most one branch
		// starts a screen.
		if ("webview".equals(method)) {
			intent.setClass(NextAty.this, CommonWebViewAty.class);
			intent.putExtra("com.branovia.m.CommonWebViewAty.URL", api);
			intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE",sub.getTitle());
			intent.putExtra("com.branovia.m.CommonWebViewAty.NO_SHARE", true);
			startActivity(intent);
		}
		if ("native".equals(method)) {
			if ("mylive".equals(type)) {
				intent.setClass(NextAty.this, MybroadcaseAty.class);
				intent.putExtra("api", api);
				startActivity(intent);
			}
			if ("mycourse".equals(type)) {
				intent.setClass(NextAty.this, MycourseAty.class);
				intent.putExtra("api", api);
				startActivity(intent);
			}
			if ("history".equals(type)) {
				intent.setClass(NextAty.this, MyhistoryAty.class);
				startActivity(intent);
			}
			if ("myfav".equals(type)) {
				intent.setClass(NextAty.this, MycollectAty.class);
				startActivity(intent);
			}
			if ("myorder".equals(type)) {
				intent.setClass(NextAty.this, MyOrderAty.class);
				intent.putExtra(MyOrderAty.URL, api);
				startActivity(intent);
			}
			if ("balance".equals(type)) {
				intent.setClass(NextAty.this, MybalanceAty.class);
				intent.putExtra("aipurl", api);
				startActivity(intent);
			}
			if ("aboutus".equals(type)) {
				intent.setClass(NextAty.this, AboutAty.class);
				startActivity(intent);
			}
			if ("mycoupon".equals(type)){
				intent.setClass(NextAty.this,MyCouponAty.class);
				startActivity(intent);
			}
			if ("mycredit".equals(type)){
				intent.setClass(NextAty.this,MyCreditAty.class);
				startActivity(intent);
			}
			if ("bingmobile".equals(type)) {
				// A mark of "0" makes the bind-mobile entry do nothing. Any other mark, null
				// included, opens the bind screen.
				if (!"0".equals(mark)) {
					intent.setClass(NextAty.this, BindAccountAty.class);
					intent.putExtra("com.branovia.m.activities.BindAccountAty.TITLE", sub.getTitle());
					startActivityForResult(intent, BindAccountAty.RequestCode);
				}
			}
			if ("changemobile".equals(type)) {
				 intent.setClass(NextAty.this,AlterPhoneNumAty.class);
				startActivityForResult(intent, AlterPhoneNumAty.requestCode);
			}
		}
	}

	//检测是否已经登录
	@OnClick(R.id.tv_quit)
	public void quitOnclick(View view){
		//如果已经登录，那么请求退出登录
		//如果没有登录，那么跳转到登录界面
		if (userModle.isLogin()){
			// A logged-in user gets a logout request. Anyone else is sent to the login screen.
			getQuitHttp();
		}else{
			Intent intent = new Intent(this,LoginAty.class);
			startActivity(intent);
		}

	}

	private void getQuitHttp(){
		QNet.stringR(QNet.CACHE_FRESH, "https://passport.app.example/login/logout", new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String response) {
				// This assumes the default CookieHandler is a CookieManager backed by a
				// PersistentCookieStore. Clearing it removes every stored cookie, not just the
				// login session.
				CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
				PersistentCookieStore cookieStore = (PersistentCookieStore) cookieManager.getCookieStore();
				cookieStore.removeAll();
				Toast.makeText(NextAty.this, "退出登录", Toast.LENGTH_LONG).show();
				// Result 1 tells the calling screen that the user logged out.
				setResult(1);
				ConnectHelper.reConnect();
				finish();
			}
		}, new QNet.ErrorListener() {
			@Override
			public void onError(VolleyError error) {
				Toast.makeText(NextAty.this, "退出失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Lists the section's sub entries. A title of the form "Coupons|3" shows "Coupons" as the main
	 * text and "3" as a visible tag, while a title without "|" hides the tag.
	 */
	private class myAdapter extends BaseAdapter{
		ArrayList<MyInfo.sub> subArrayList;

		public myAdapter(ArrayList<MyInfo.sub> subArrayList) {
			this.subArrayList = subArrayList;
		}

		@Override
		public int getCount() {
			return subArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return subArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.nextaty_lvview,null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// -------------------------赋值
			viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			// Child views are looked up again on every bind, even for recycled rows, so the holder
			// only carries the row's identity.
			viewHolder.tv_redCircle = (TextView) convertView.findViewById(R.id.next_tv_redCircle);
			viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_nextAty_tag);
			String mark = subArrayList.get(position).getMark();
			// The red dot shows whenever mark is anything other than "0", including null.
			if (!"0".equals(mark)){
				viewHolder.tv_redCircle.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_redCircle.setVisibility(View.GONE);
			}
			//标题判断
			String title = subArrayList.get(position).getTitle();
			if(title.contains("|")){
				String[] split = title.split("\\|");
				viewHolder.tv.setText(split[0]);
				viewHolder.tv_tag.setText(split[1]);
				viewHolder.tv_tag.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv.setText(title);
				viewHolder.tv_tag.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder{
			TextView tv,tv_redCircle,tv_tag;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both screens return 123 after a change. Creating a new presenter triggers getMyInfo
		// again, which redraws the menu with the updated data.
		if (requestCode==BindAccountAty.RequestCode&&resultCode==123){
			MyInfoPresenter myInfoPresenter = MyInfoPresenter.create(this);
			myInfoPresenter.setHttpCallBack(this);
		}
		if (requestCode==AlterPhoneNumAty.requestCode&&resultCode==123){
			MyInfoPresenter myInfoPresenter = MyInfoPresenter.create(this);
			myInfoPresenter.setHttpCallBack(this);
		}
	}
}
