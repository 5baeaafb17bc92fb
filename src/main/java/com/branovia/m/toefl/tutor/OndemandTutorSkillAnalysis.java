/*
 * Parses a JSON array of skill tags into the list held by an OndemandTutorSkillsListInfo,
 * replacing its earlier contents.
 */
package com.branovia.m.toefl.tutor;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandTutorSkillAnalysis {
	public static void doParse(String info,OndemandTutorSkillsListInfo mInfo){
		if(!TextUtils.isEmpty(info)){
			try {
				JSONArray jsonArr =new JSONArray(info);
				// The list is cleared only after the array parses, so a malformed string leaves
				// the old list in place. An element that lacks color, index, listurl or name stops
				// the loop, leaving only the items before it.
				mInfo.getSkillsItem().clear();
				for(int i=0;i<jsonArr.length();i++){
					JSONObject subObj =jsonArr.getJSONObject(i);
					OndemandTutorSkillsInfo tutorInfo =new OndemandTutorSkillsInfo();
					tutorInfo.setColor(subObj.getString("color"));
					tutorInfo.setIndex(subObj.getInt("index"));
					tutorInfo.setListurl(subObj.getString("listurl"));
					tutorInfo.setName(subObj.getString("name"));

					mInfo.getSkillsItem().add(tutorInfo);
				}
			} catch (JSONException e) {
				System.out.println("OndemandTutorSkillAnalysis : json解析错误");
			}
		}
	}
}
