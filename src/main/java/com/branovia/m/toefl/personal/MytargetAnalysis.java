/*
 * Parses a JSON array of objects into TargetInfo entries, each holding its "content" and "id"
 * strings in array order. If the text is not an array, or an item lacks either key, the stack
 * trace is printed and only the entries parsed before the failure are returned.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MytargetAnalysis {
	public static ArrayList<TargetInfo> getTarget(String jsonstr){
		ArrayList<TargetInfo> arrayList=new ArrayList<TargetInfo>();
		try {
			JSONArray jsonArray=new JSONArray(jsonstr);
			int lenth=jsonArray.length();
			TargetInfo targetInfo;
			JSONObject itemJsonObject;
			for(int n=0;n<lenth;n++){
				itemJsonObject=jsonArray.getJSONObject(n);
				targetInfo=new TargetInfo();
				targetInfo.setContent(itemJsonObject.getString("content"));
				targetInfo.setId(itemJsonObject.getString("id"));
				arrayList.add(targetInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
		
	}

}
