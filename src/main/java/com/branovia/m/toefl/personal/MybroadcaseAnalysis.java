/*
 * Parses a JSON reply holding a "global" paging object and a "data" array into a list of
 * MybroadcastInfo, one per array element, copying fifteen string keys from each. The paging values
 * go into the static globalInfo, which each call replaces, so it reflects only the most recent
 * parse.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MybroadcaseAnalysis {

    static GlobalInfo globalInfo;

    public static ArrayList<MybroadcastInfo> getmybroadcast(String str) {

        // The list is created before parsing, so the method never returns null; bad JSON or a
        // missing "global" object gives an empty list.
        ArrayList<MybroadcastInfo> arrayList = new ArrayList<MybroadcastInfo>();

        try {
            JSONObject jsonObject = new JSONObject(str);
            globalInfo = new GlobalInfo();
            JSONObject globaljsonobject = jsonObject.getJSONObject("global");
            globalInfo.setCurr_page(globaljsonobject.getString("curr_page"));
            globalInfo.setNext(globaljsonobject.getString("next"));
            globalInfo.setPages(globaljsonobject.getString("pages"));
            globalInfo.setPrev(globaljsonobject.getString("prev"));
            globalInfo.setRows(globaljsonobject.getString("rows"));

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            int lenth = jsonArray.length();
            // getString throws on any missing key, which ends the loop while keeping the rows
            // already added; if the third element lacks "title", the result holds the first two.
            for (int i = 0; i < lenth; i++) {
                MybroadcastInfo mybroadcastInfo = new MybroadcastInfo();
                JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                mybroadcastInfo.setBeginend(itemJsonObject.getString("beginend"));
                mybroadcastInfo.setBegintime(itemJsonObject.getString("begintime"));
                mybroadcastInfo.setBtn(itemJsonObject.getString("btn"));
                mybroadcastInfo.setBtn_text(itemJsonObject.getString("btn_text"));
                mybroadcastInfo.setCountdown(itemJsonObject.getString("countdown"));
                mybroadcastInfo.setDetailurl(itemJsonObject.getString("detailurl"));
                mybroadcastInfo.setEndtime(itemJsonObject.getString("endtime"));
                mybroadcastInfo.setId(itemJsonObject.getString("id"));
                mybroadcastInfo.setProblem(itemJsonObject.getString("problem"));
                mybroadcastInfo.setSkillicon(itemJsonObject.getString("skillicon"));
                mybroadcastInfo.setStatus(itemJsonObject.getString("status"));
                mybroadcastInfo.setStatus_text(itemJsonObject.getString("status_text"));
                mybroadcastInfo.setTitle(itemJsonObject.getString("title"));
                mybroadcastInfo.setTutoravatar(itemJsonObject.getString("tutoravatar"));
                mybroadcastInfo.setTutorurl(itemJsonObject.getString("tutorurl"));
                arrayList.add(mybroadcastInfo);
            }

        } catch (JSONException e) {
            // The exception is only printed, so callers cannot tell a partial list from a complete
            // one.
            e.printStackTrace();
        }

        return arrayList;
    }

}
