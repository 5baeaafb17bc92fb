/*
 * Shows the user's profile header and a server-driven menu list, and routes taps to other screens.
 * onCreate reads the saved target text, gets the user model, registers this activity as the
 * MyInfoPresenter callback and fills the header. Menu data arrives through getMyInfo; if it fails,
 * noCacheAndRequestFailed turns the no-network panel into a retry that calls loadMenuList.
 * onActivityResult redraws the header after screens that may change login, profile or target.
 * Every launch reuses the shared intent field.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.shoping.ShopAty;
import com.branovia.m.toefl.test.TestActivity;

import java.util.ArrayList;

public class MyAty extends BaseActivity implements MyInfoPresenter.HttpCallBack,View.OnClickListener{

	public static final  int RequestCode = 3333;
	public static final String VIPIDENTIFY = "com.branovia.m.activities.MyAty.VIPIDENTIFY";
	public static final String VipTitle = "com.branovia.m.activities.MyAty.VipTitle";
	private UserModle userModle;

	private SharedPreferences preference;
	private String aim;
	@Bind(R.id.myaty_tv_aim)
	TextView tv_aim;
	@Bind(R.id.myaty_tv_username)
	TextView tv_username;
	@Bind(R.id.myAty_lv)
	ListView myaty_lv;
	@Bind(R.id.myaty_iv_headimage)
	ImageView iv_headimage;
	@Bind(R.id.ll_no_network_myaty)
	LinearLayout llNoNetWork;

	@Bind(R.id.vipIv)
	ImageView vipIv;
	@Bind(R.id.myaty_head_rl)
	LinearLayout myatyHeadRl;
	private MyInfo myInfo = new MyInfo();
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaty_layout);
		ButterKnife.bind(this);
		// When no target is stored, a fixed prompt text is used instead. onActivityResult rereads
		// this same key after the target screen returns 1.
		preference = getSharedPreferences("config_target", 0);
		aim = preference.getString("target", "设置学习目标");
		userModle = UserModle.getInstance(this);

		MyInfoPresenter myInfoPresenter = MyInfoPresenter.create(this);
		myInfoPresenter.setHttpCallBack(this);
		setHeadMsg();

		myatyHeadRl.setOnClickListener(this);

	}

	/**
	 * When logged in, the header shows the target, the username and a rounded avatar, and a tap on
	 * the target opens its editor. When logged out, it shows fixed text and the default avatar,
	 * hides the username and VIP icon, and removes the target listener. The VIP icon is not
	 * changed in the logged-in branch.
	 */
	private void setHeadMsg() {
		if (userModle.isLogin()) {
			tv_aim.setText(aim);
			tv_username.setVisibility(View.VISIBLE);
			tv_username.setText(userModle.getUsername());
			ImgU.displayRounded(iv_headimage, userModle.getAvatar(true), 400);
			tv_aim.setOnClickListener(this);
		} else {
			tv_aim.setText("学英语不走弯路");
			tv_aim.setOnClickListener(null);
			tv_username.setVisibility(View.GONE);
			iv_headimage.setImageResource(R.drawable.avart_load);
			vipIv.setVisibility(View.GONE);
		}
	}


	/**
	 * 加载菜单数据
	 */
	private void loadMenuList() {
		// On success the no-network panel is hidden and the response is parsed into the myInfo
		// field. The list gets a new adapter only when a menus list comes out of the parse.
		QNet.stringR(QNet.CACHE_UPDATE, "https://api.toefl-app.example/apihome/index", new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String s) {
				llNoNetWork.setVisibility(View.GONE);
				MyInfoAnalysis.getMyInfo(s,myInfo);
				if (myInfo !=null){
					ArrayList<MyInfo.menus> menusArrayList = myInfo.getMenusArrayList();
					if (menusArrayList != null) {
						myaty_lv.setAdapter(new Myatyadapter(MyAty.this, menusArrayList));
					}
				}
			}
		}, new QNet.ErrorListener() {
			@Override
			public void onError(VolleyError volleyError) {
				llNoNetWork.setVisibility(View.VISIBLE);
				llNoNetWork.setClickable(true);
				// On failure the panel becomes a retry button: each tap calls loadMenuList again,
				// and another failure installs this same listener again.
				llNoNetWork.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadMenuList();
					}
				});
			}
		});
	}

	@OnItemClick(R.id.myAty_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyInfo.menus item = (MyInfo.menus)myaty_lv.getAdapter().getItem(position);
		String type  = item.getType();
		String method  = item.getMethod();
		// A webview method opens the web screen separately from the type checks below, so one tap
		// can open both the web screen and a type-based screen.
		if ("webview".equals(method)){
			intent = new Intent(this, CommonWebViewAty.class);
			intent.putExtra("com.branovia.m.CommonWebViewAty.URL", item.getApi());
			intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE",item.getTitle());
			startActivity(intent);
		}
		// When the first sub-entry is null, the screen is chosen by type: feedback, mynotice,
		// testing, applist or shop. Any other type does nothing here. The shop needs a login;
		// otherwise the login screen opens with request code 1100.
		if (item.getSubArrayList().get(0)==null){
			if ("feedback".equals(type)) {
				intent = new Intent(this, FeedbackAty.class);
				startActivity(intent);
			}
			if ("mynotice".equals(type)) {
				intent = new Intent(this, MyMessageAty.class);
				intent.putExtra("com.branovia.m.myinfo.MyMessageAty.TITLE",item.getTitle());
				intent.putExtra("com.branovia.m.myinfo.MyMessageAty.URL",item.getApi());
				startActivity(intent);
			}
			if ("testing".equals(type)){
				intent = new Intent(this, TestActivity.class);
				intent.putExtra("com.branovia.m.test.TestActivity.URL",item.getApi());
				startActivity(intent);
			}

			if ("applist".equals(type)){
				intent = new Intent(this, RecommendAty.class);
				intent.putExtra("URL",item.getApi());
				startActivity(intent);
			}

			if ("shop".equals(type)){
				if (userModle.isLogin()){
					intent = new Intent(this, ShopAty.class);
					startActivity(intent);
				}else{
					intent = new Intent(this, LoginAty.class);
					startActivityForResult(intent,1100);
				}
			}
		}
		// When the first sub-entry is not null, NextAty opens with the list position. The setting
		// type opens even when logged out; other types need a login and otherwise open the login
		// screen with 1100.
		if (item.getSubArrayList().get(0) != null && item.getSubArrayList().size()>0){
			if ("setting".equals(type)){
				intent = new Intent(this, NextAty.class);
				intent.putExtra("position",position);
				startActivityForResult(intent,NextAty.RequestCode);
			}else{
				if (userModle.isLogin()){
					intent = new Intent(this, NextAty.class);
					intent.putExtra("position",position);
					startActivityForResult(intent,NextAty.RequestCode);
				}else{
					intent = new Intent(this, LoginAty.class);
					startActivityForResult(intent, 1100);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		MyInfoPresenter myInfoPresenter = MyInfoPresenter.create(this);
		myInfoPresenter.setHttpCallBack(this);

		// The header is redrawn when NextAty returns 1, after any return from the profile or login
		// screens, and when the target screen returns 1. In that last case aim is reread first, so
		// the new target shows.
		if (requestCode == NextAty.RequestCode && resultCode == 1) {
			setHeadMsg();
		}
		if (requestCode == MyInfoAty.RequestCode || requestCode == 1100){
			setHeadMsg();
		}
		if (requestCode == MyTargetAty.RequestCode && resultCode == 1){
			aim = preference.getString("target", "设置学习目标");
			setHeadMsg();
		}
	}

	@Override
	public void noCacheAndRequestFailed() {
		llNoNetWork.setVisibility(View.VISIBLE);
		llNoNetWork.setClickable(true);
		llNoNetWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMenuList();
				// The retry also redraws the avatar, along with reloading the menu.
				ImgU.displayRounded(iv_headimage, userModle.getAvatar(true), 400);
			}
		});
	}

	@Override
	public void getMyInfo(MyInfo myInfo) {
		llNoNetWork.setVisibility(View.GONE);
		if (myInfo !=null){
			ArrayList<MyInfo.menus> menusArrayList = myInfo.getMenusArrayList();
			if (menusArrayList != null) {
				myaty_lv.setAdapter(new Myatyadapter(MyAty.this, menusArrayList));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.myaty_head_rl:
				//判断是否登录
				if (userModle.isLogin()){
					intent = new Intent(this, MyInfoAty.class);
					startActivityForResult(intent,MyInfoAty.RequestCode);
				}else{
					intent = new Intent(this, LoginAty.class);
					startActivityForResult(intent,1100);
				}
				break;
			case R.id.myaty_tv_aim:
					intent = new Intent(this, MyTargetAty.class);
					startActivityForResult(intent,MyTargetAty.RequestCode);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sets result code 12 before finishing, so the screen that started this one receives
		// 12 instead of the default cancel. Other keys go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(12);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
