/*
 * Parses one page of an order list from JSON. A "global" object carries the paging fields, which
 * go into the static globalInfo, and a "data" array is turned into MyOrderInfo entries in the same
 * order. Callers read the returned list and can then read globalInfo for the paging state of the
 * most recent parse.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyorderAnalysis {
	/**
	 * Shared by every caller and replaced on each call, so it holds only the paging of the last
	 * response parsed.
	 */
	static GlobalInfo globalInfo;
	public static ArrayList<MyOrderInfo> getMyorderdata(String jsonstr){
		ArrayList<MyOrderInfo> dataarray=new ArrayList<MyOrderInfo>();
		try {
			JSONObject jsonObject=new JSONObject(jsonstr);
			// Set before "global" is read. If that key is missing, globalInfo stays a new object
			// with no fields filled.
			globalInfo=new GlobalInfo();
			JSONObject globaljsonobject=jsonObject.getJSONObject("global");
			globalInfo.setCurr_page(globaljsonobject.getString("curr_page"));
			globalInfo.setNext(globaljsonobject.getString("next"));
			globalInfo.setPages(globaljsonobject.getString("pages"));
			globalInfo.setPrev(globaljsonobject.getString("prev"));
			globalInfo.setRows(globaljsonobject.getString("rows"));
			JSONArray datajsonArray=jsonObject.getJSONArray("data");
			int lenth=datajsonArray.length();
			JSONObject datajsonobject;
			MyOrderInfo myorderInfo;
			for(int i=0;i<lenth;i++){
				datajsonobject=datajsonArray.getJSONObject(i);
				myorderInfo=new MyOrderInfo();
				// "closeorder" and "payurl" are the only optional order fields, and each is stored
				// as null when absent.
				if(datajsonobject.has("closeorder")){
					myorderInfo.setCloseorder(datajsonobject.getString("closeorder"));
				}else{
					myorderInfo.setCloseorder(null);
				}
				if(datajsonobject.has("payurl")){
					myorderInfo.setPayurl(datajsonobject.getString("payurl"));
				}else{
					myorderInfo.setPayurl(null);
				}
				// The remaining fields are required. A missing one throws JSONException, which
				// ends the loop, and only the orders added before it are returned.
				myorderInfo.setDetailurl(datajsonobject.getString("detailurl"));
				myorderInfo.setId(datajsonobject.getString("id"));
				myorderInfo.setPrice(datajsonobject.getString("price"));
				myorderInfo.setProduct_name(datajsonobject.getString("product_name"));
				myorderInfo.setProduct_type(datajsonobject.getString("product_type"));
				myorderInfo.setStatus(datajsonobject.getString("status"));
				myorderInfo.setStatus_text(datajsonobject.getString("status_text"));
				myorderInfo.setTime(datajsonobject.getString("time"));
				myorderInfo.setTimename(datajsonobject.getString("timename"));
				dataarray.add(myorderInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataarray;
		
	}

}
