/*
 * Copies a JSON tutor reply into an existing OndemandTutorDetailInfo. Plain fields come straight
 * from optString, while the two course arrays and the tag array each clear their target list and
 * then refill it, so one instance can be parsed into again.
 */
package com.branovia.m.toefl.tutor;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class OndemandTutorDetailAnalysis {
	/**
	 * Parses a tutor reply into mInfo, replacing its lists. Missing keys read as "". Empty input or
	 * bad JSON leaves mInfo as it was.
	 */
	public static void doParse(String info, OndemandTutorDetailInfo mInfo) {
		if (TextUtils.isEmpty(info))
			return;
		try {
			JSONObject o = new JSONObject(info);
			mInfo.name = o.optString("name");
			mInfo.image = o.optString("image");
			mInfo.description = o.optString("description");
			mInfo.viewpoint = o.optString("viewpoint");
			// courses clears the list even when the key is absent, so a missing array leaves an
			// empty list, not the entries from an earlier parse.
			courses(o.optJSONArray("coursedata"), mInfo.coursedata);
			courses(o.optJSONArray("liverecord"), mInfo.liverecord);
			mInfo.tags.clear();
			JSONArray tags = o.optJSONArray("tags");
			// An element that is not an object makes getJSONObject throw; fields and lists written
			// before it keep their new values, and later ones stay as they were.
			for (int i = 0; tags != null && i < tags.length(); i++) {
				JSONObject t = tags.getJSONObject(i);
				OndemandTutorSkillsInfo tag = new OndemandTutorSkillsInfo();
				tag.setColor(t.optString("color"));
				tag.setName(t.optString("name"));
				tag.setListurl(t.optString("listurl"));
				mInfo.tags.add(tag);
			}
		} catch (JSONException e) {
			System.out.println("OndemandTutorDetailAnalysis : json解析错误");
		}
	}

	/**
	 * Builds one Course per array element, in order; a null array yields an empty list.
	 */
	private static void courses(JSONArray arr, ArrayList<OndemandTutorDetailInfo.Course> list) throws JSONException {
		list.clear();
		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			OndemandTutorDetailInfo.Course c = new OndemandTutorDetailInfo.Course();
			c.title = o.optString("title");
			c.watchnum = o.optString("watchnum");
			c.detailurl = o.optString("detailurl");
			list.add(c);
		}
	}
}
