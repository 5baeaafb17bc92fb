/*
 * Parses a user-info JSON string into an existing MyInfo, setting uid and identity and rebuilding
 * its flat menu list from a nested array of menu groups. An empty or null string leaves myInfo
 * untouched, and a JSONException is only printed, keeping whatever was filled before it.
 */
package com.branovia.m.toefl.personal;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoAnalysis {
	public static void getMyInfo(String jsonStr,MyInfo myInfo){
		if (!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				myInfo.setUid(jsonObject.getString("uid"));
				myInfo.setIdentity(jsonObject.getString("identity"));
				JSONArray menusJsonArray=jsonObject.getJSONArray("menus");
				JSONArray itemJsonArray;
				JSONObject menusJsonObject;
				int len=menusJsonArray.length();
				int size;
				// The list is flattened: a null entry precedes each group's menus, so groups
				// [[a,b],[c]] become [null,a,b,null,c].
				myInfo.getMenusArrayList().clear();
				for (int i=0;i<len;i++){
					myInfo.getMenusArrayList().add(null);
					itemJsonArray=menusJsonArray.getJSONArray(i);
					size=itemJsonArray.length();
					for (int k=0;k<size;k++){
						menusJsonObject=itemJsonArray.getJSONObject(k);
						MyInfo.menus menu=new MyInfo.menus();
						menu.setMethod(menusJsonObject.getString("method"));
						menu.setTitle(menusJsonObject.getString("title"));
						menu.setType(menusJsonObject.getString("type"));
						menu.setIcon(menusJsonObject.getString("icon"));
						menu.setApi(menusJsonObject.getString("api"));
						// mark is optional on a menu, while every sub item must carry one or
						// getString throws.
						if (menusJsonObject.has("mark")){
							menu.setMark(menusJsonObject.getString("mark"));
						}
						if (menusJsonObject.has("sub")){
							menu.getSubArrayList().clear();
							JSONArray subJsonArray=menusJsonObject.getJSONArray("sub");
							int lenth=subJsonArray.length();
							if (lenth>0){
								for (int j=0;j<lenth;j++){
									JSONObject subJsonObject=subJsonArray.getJSONObject(j);
									MyInfo.sub subItem=new MyInfo.sub();
									subItem.setMethod(subJsonObject.getString("method"));
									subItem.setTitle(subJsonObject.getString("title"));
									subItem.setType(subJsonObject.getString("type"));
									subItem.setApi(subJsonObject.getString("api"));
									subItem.setMark(subJsonObject.getString("mark"));
									menu.getSubArrayList().add(subItem);
								}
							}else{
								// An empty sub array still yields one null entry, so the sub list
								// is never left empty when the key is present.
								menu.getSubArrayList().add(null);
							}

						}
						myInfo.getMenusArrayList().add(menu);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
