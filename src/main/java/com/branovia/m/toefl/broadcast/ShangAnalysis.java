/*
 * Parses a JSON reply into a ShangInfo that holds the balance from myinfo.gxb_balance and a list
 * built from the data array, copying each item's ten string fields into a ShangDataInfo.
 */
package com.branovia.m.toefl.broadcast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangAnalysis {
	public static ShangInfo getShanginfo(String jsonstr) {
		ShangInfo shanginfo = null;
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(jsonstr);
			 // Created before any field is read, so a missing key that throws after this point
			 // leaves a ShangInfo holding only what was set before it; text that is not valid JSON
			 // returns null.
			 shanginfo = new ShangInfo();
			
			JSONObject myinfo = jsonobject.getJSONObject("myinfo");
			shanginfo.setGxb_balance(myinfo.getString("gxb_balance"));
			JSONArray  data = jsonobject.getJSONArray("data");
			ArrayList<ShangDataInfo> arraylist = new ArrayList<>();
			ShangDataInfo shangdatainfo;
			int lenth = data.length();
			// Items keep the array's order, and an empty data array yields an empty list.
			for (int i = 0; i< lenth; i++) {
				JSONObject itemJsonObject = data.getJSONObject(i);
				shangdatainfo = new ShangDataInfo();
				
				shangdatainfo.setGxm_price(itemJsonObject.getString("gxm_price"));
				shangdatainfo.setId(itemJsonObject.getString("id"));
				shangdatainfo.setImage(itemJsonObject.getString("image"));
				shangdatainfo.setIntro(itemJsonObject.getString("intro"));
				shangdatainfo.setLimage(itemJsonObject.getString("limage"));
				shangdatainfo.setMessage(itemJsonObject.getString("message"));
				shangdatainfo.setName(itemJsonObject.getString("name"));
				shangdatainfo.setPrice(itemJsonObject.getString("price"));
				shangdatainfo.setShang(itemJsonObject.getString("shang"));
				shangdatainfo.setStock(itemJsonObject.getString("stock"));
				arraylist.add(shangdatainfo);
			}
			shanginfo.setShangdataarraylist(arraylist);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shanginfo;
	}
	
	

}
