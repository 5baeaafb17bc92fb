/*
 * Lists tutors from a JSON reply, turning each "data" item into a map of image, name, description
 * and url for SimpleAdapterPatched, and keeping "skills" as JSON text for the skill picker. One
 * load method serves both the intent's first url and any skill picked later, each time resetting
 * the title and replacing the list. The picker hands its choice back under this activity's own URL
 * and TITLE keys.
 */
package com.branovia.m.toefl.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The tutors of one skill, listed from the URL extra under the TITLE extra. A row opens the
 * tutor's profile; the header button opens OndemandTutorSkillsAty with the reply's skills, and
 * the skill picked there (an empty URL means none) replaces the list.
 */
public class OndemandTutorAty extends BaseActivity {
	public static final String URL = "com.branovia.m.OndemandTutor.URL";
	public static final String TITLE = "com.branovia.m.OndemandTutor.TITLE";
	/**
	 * onActivityResult matches this request code to tell the skill picker's result apart.
	 */
	private static final int REQUEST_SKILL = 1;

	private final ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	/**
	 * Stays null until a reply with a "skills" array arrives, and the header button does nothing
	 * while it is null or empty.
	 */
	private String skills;
	private SimpleAdapterPatched adapter;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_tutor_aty);
		tvTitle = (TextView) findViewById(R.id.generalaty_middle);
		findViewById(R.id.generalaty_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(skills)) {
					Intent intent = new Intent(OndemandTutorAty.this, OndemandTutorSkillsAty.class);
					intent.putExtra(OndemandTutorSkillsAty.INFO, skills);
					startActivityForResult(intent, REQUEST_SKILL);
				}
			}
		});
		ListView lv = (ListView) findViewById(R.id.lv_ondemand_tutor);
		adapter = new SimpleAdapterPatched(this, dataList, R.layout.ondemand_tutor_aty_item,
				new String[]{"image", "name", "description"},
				new int[]{R.id.iv_ondemand_tutor_item, R.id.tv_ondemand_tutor_item_name, R.id.tv_ondemand_tutor_item_des});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OndemandTutorAty.this, OndemandTutorDetailAty.class);
				// The url key is copied in load though no view shows it; this is where it is read.
				intent.putExtra(OndemandTutorDetailAty.URLADDR, (String) dataList.get(position).get("url"));
				startActivity(intent);
			}
		});
		load(getIntent().getStringExtra(URL), getIntent().getStringExtra(TITLE));
	}

	private void load(String url, String title) {
		// A null or empty title falls back to the default heading, including when a picked skill
		// returns no title.
		tvTitle.setText(TextUtils.isEmpty(title) ? "讲师专区" : title);
		QNet.stringR(2, url, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject o = new JSONObject(response);
					JSONArray arr = o.optJSONArray("skills");
					// A reply without a skills array sets this back to null, which disables the
					// header button again.
					skills = arr == null ? null : arr.toString();
					// The list is cleared only after the reply parses as JSON, so text that is not
					// JSON keeps the old rows. A non-object entry stops the loop partway and keeps
					// the rows added so far.
					dataList.clear();
					arr = o.optJSONArray("data");
					for (int i = 0; arr != null && i < arr.length(); i++) {
						JSONObject t = arr.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						for (String key : new String[]{"image", "name", "description", "url"})
							map.put(key, t.optString(key));
						dataList.add(map);
					}
				} catch (JSONException e) {
					System.out.println("OndemandTutorAty : json解析错误");
				}
				// This sits outside the try, so the view is redrawn after a parse failure too.
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, a missing intent, or an empty url keeps the current list and title.
		if (requestCode == REQUEST_SKILL && resultCode == RESULT_OK && data != null
				&& !TextUtils.isEmpty(data.getStringExtra(URL))) {
			load(data.getStringExtra(URL), data.getStringExtra(TITLE));
		}
	}
}
