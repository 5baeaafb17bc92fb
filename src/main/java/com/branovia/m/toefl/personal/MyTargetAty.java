/*
 * Lets the user set a study target: onStart loads earlier targets into a list, tapping one copies
 * its text into the input, and the confirm button posts the input to the server. When the server
 * answers with code "9999", the list is reloaded and that reload returns the trimmed input to the
 * caller under "targetmsg", saves the first listed target in the "config_target" preferences and
 * finishes. Touches that reach the activity hide the soft keyboard.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SetedittextCursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTargetAty extends BaseActivity {
      @Bind(R.id.generalaty_middle) TextView tv_headmiddle;
      @Bind(R.id.generalaty_right) TextView tv_headright;
	  @Bind(R.id.mytargetaty_et_newtarget) EditText et_newtarget;
	  @Bind(R.id.mytargetaty_lv) ListView lv_mytarget;
	  @Bind(R.id.mytargetaty_tv_del) TextView tv_del;
      private ArrayList<TargetInfo> arrayList;
	  private SharedPreferences preference;
	  public static final int RequestCode = 2312;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytargetaty);
          ButterKnife.bind(this);
		  // Opened here so getdata can write "target" once a new target has been accepted.
		  this.preference = this.getSharedPreferences("config_target", Context.MODE_PRIVATE);
	}

	@OnClick(R.id.generalaty_right)
	public void commitOnclick(View v){
		this.setnewTarget();
	}

	@OnClick(R.id.mytargetaty_tv_del)
	public void delOnclick(View v){
		this.et_newtarget.setText("");
	}

	@Override protected void onStart() {
		super.onStart();
        this.tv_headright.setBackgroundResource(R.drawable.sure_btn);
		this.tv_headmiddle.setText("我的目标");
		// false only refreshes the list; setnewTarget passes true to also return a result and
		// finish.
		this.getdata(false);
		this.lv_mytarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
											  int position, long id) {
				TargetInfo targetInfo = (TargetInfo) MyTargetAty.this.lv_mytarget.getAdapter().getItem(position);
				MyTargetAty.this.et_newtarget.setText(targetInfo.getContent());
				// Called after setText so it acts on the copied content.
				SetedittextCursor.SetEdittextSelector(MyTargetAty.this.et_newtarget);
			}
		});
	}




	private void getdata(final boolean saveAndfinish){
		QNet.stringR(QNet.CACHE_FRESH, "https://v.studyhub.example/apihome/getintent", new QNet.SuccessListener<String>() {
			@Override public void onSuccess(String response) {
				MyTargetAty.this.arrayList = MytargetAnalysis.getTarget(response);
				// An empty response leaves whatever adapter the list already had.
				if(MyTargetAty.this.arrayList.size()>0) {
					MyTargetAty.this.lv_mytarget.setAdapter(new MytargetAdapter(MyTargetAty.this.arrayList, MyTargetAty.this));
				}
				if(saveAndfinish){
					Intent intent = MyTargetAty.this.getIntent();
					intent.putExtra("targetmsg",MyTargetAty.this.et_newtarget.getText().toString().trim());
					SharedPreferences.Editor editor = MyTargetAty.this.preference.edit();
					// Saves the first entry of the freshly loaded list, not the typed text, under
					// "target"; commit writes it synchronously before the activity finishes.
					editor.putString("target", MyTargetAty.this.arrayList.get(0).getContent());
					editor.commit();
					// Result code 1 with the activity's own starting intent as data carries
					// "targetmsg" back to the caller.
					MyTargetAty.this.setResult(1,intent);
					MyTargetAty.this.finish();
				}

			}
		});
	}

	private void setnewTarget(){
		HashMap<String,Object> params = new HashMap<>();
		params.put("content",this.et_newtarget.getText().toString().trim());
		QNet.post("https://v.studyhub.example/apihome/setintent", params, new QNet.SuccessListener<String>() {
			@Override public void onSuccess(String response) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
					String ecode = jsonObject.getString("e");
					// Any other code, or a response without "e", leaves the screen open with no
					// message; only network errors reach the toast below.
					if("9999".equals(ecode)){
						MyTargetAty.this.getdata(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		},new QNet.ErrorListener() {
			@Override public void onError(VolleyError error) {
				Toast.makeText(MyTargetAty.this,"设置新目标失败",Toast.LENGTH_SHORT).show();
			}
		});
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Activity.onTouchEvent receives only touches no view consumed, so an ACTION_DOWN on empty
		// space hides the focused view's keyboard; HIDE_NOT_ALWAYS leaves it open if it was forced
		// open.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(MyTargetAty.this.getCurrentFocus() != null){
				if(MyTargetAty.this.getCurrentFocus().getWindowToken()!=null){
					imm.hideSoftInputFromWindow(MyTargetAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}


}
