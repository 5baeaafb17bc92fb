/*
 * Fills a caller-supplied ScoreInfo by parsing a JSON object string and copying eight string
 * fields through its setters. Null or empty input leaves the object untouched.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreAnalysis {

	public static void getScoreInfo(ScoreInfo scoreInfo,String string) {

		if (!TextUtils.isEmpty(string)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(string);
				// getString throws on the first missing key. Setters already called keep their
				// values, the remaining fields stay unset, and the exception is only printed.
				scoreInfo.setAvatar(jsonObject.getString("avatar"));
				scoreInfo.setCompare(jsonObject.getString("compare"));
				scoreInfo.setScore(jsonObject.getString("score"));
				scoreInfo.setShare_content(jsonObject.getString("share_content"));
				scoreInfo.setUid(jsonObject.getString("uid"));
				scoreInfo.setWordslist(jsonObject.getString("wordslist"));
				scoreInfo.setShare_url(jsonObject.getString("share_url"));
				scoreInfo.setShare_title(jsonObject.getString("share_title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
