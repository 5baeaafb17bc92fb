/*
 * Parses the favourites JSON with org.json into a fresh list of MyfavInfo, one per element of the
 * "data" array. Each element must carry the four string keys.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the favourites response ("data" array) into MyfavInfo rows.
 */
public class MyfavInfoAnalysis {

    /**
     * Never returns null. A parse error keeps the items read before it.
     */
    public static ArrayList<MyfavInfo> getMyfavInfo(String str) {
        ArrayList<MyfavInfo> arrayList = new ArrayList<MyfavInfo>();
        try {
            // Invalid JSON or a missing "data" array throws here, and the caller gets an empty
            // list.
            JSONArray jsonArray = new JSONObject(str).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                MyfavInfo myfavInfo = new MyfavInfo();
                // getString throws when a key is absent, which ends the loop at that element, so
                // later elements are dropped too.
                myfavInfo.setTitle(itemJsonObject.getString("title"));
                myfavInfo.setType(itemJsonObject.getString("type"));
                myfavInfo.setDetailurl(itemJsonObject.getString("detailurl"));
                myfavInfo.setCancel(itemJsonObject.getString("cancel"));
                arrayList.add(myfavInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
