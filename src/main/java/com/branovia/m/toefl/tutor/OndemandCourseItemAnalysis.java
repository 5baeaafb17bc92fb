/*
 * Parses a JSON course reply into an OndemandCourseItemInfo, copying its text fields and
 * rebuilding two item lists: the course videos and the trial videos. Text input that is not JSON
 * leaves mInfo unchanged. The writes are made one by one, though, so if a list entry is not an
 * object, the exception stops the work partway and keeps the fields and list items set up to that
 * point.
 */
package com.branovia.m.toefl.tutor;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class OndemandCourseItemAnalysis {
	/**
	 * Parses a course reply into mInfo, replacing what it held. Missing keys read as "". Empty input
	 * or bad JSON leaves mInfo as it was.
	 */
	public static void doParse(String info, OndemandCourseItemInfo mInfo) {
		if (TextUtils.isEmpty(info))
			return;
		try {
			JSONObject o = new JSONObject(info);
			mInfo.image = o.optString("image");
			mInfo.title = o.optString("title");
			mInfo.summary = o.optString("summary");
			mInfo.btn = o.optString("btn");
			mInfo.btn_text = o.optString("btn_text");
			mInfo.buy = o.optString("buy");
			mInfo.price_text = o.optString("price_text");
			mInfo.expert = o.optString("expert");
			mInfo.receive = o.optString("receive");
			mInfo.addfav = o.optString("addfav");
			mInfo.tutorName = o.optString("tutorName");
			mInfo.tutorDescription = o.optString("tutorDescription");
			mInfo.tutorImage = o.optString("tutorImage");
			mInfo.url = o.optString("url");
			// The lists are rebuilt only after every text field has been copied.
			items(o.optJSONArray("courseItem"), mInfo.courseItem);
			items(o.optJSONArray("tryCourses"), mInfo.tryCourses);
		} catch (JSONException e) {
			System.out.println("OndemandCourseItemAnalysis : json解析错误");
		}
	}

	/**
	 * The list is cleared first, so a missing key or non-array value (null from optJSONArray)
	 * gives an empty list rather than the old items; for example, a reply with no "tryCourses"
	 * empties the trial list.
	 */
	private static void items(JSONArray arr, ArrayList<OndemandCourseItemInfo.CourseItem> list) throws JSONException {
		list.clear();
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// Unlike the optString reads, this throws when an entry is not an object, which ends
			// the whole parse in doParse's catch.
			JSONObject o = arr.getJSONObject(i);
			OndemandCourseItemInfo.CourseItem item = new OndemandCourseItemInfo.CourseItem();
			item.title = o.optString("title");
			item.duration = o.optString("duration");
			item.url = o.optString("url");
			item.vid = o.optString("vid");
			item.albumid = o.optString("albumid");
			list.add(item);
		}
	}
}
