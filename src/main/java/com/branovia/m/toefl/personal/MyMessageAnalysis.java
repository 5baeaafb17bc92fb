/*
 * Fills a MyMessageInfo from a message JSON string. It sets the uid and, if "data" exists,
 * rebuilds the list with one entry per element, taking its title, content, ctime and status. An
 * empty or null string leaves the object unchanged. A JSONException stops the parsing, which can
 * leave a partly filled list.
 */
package com.branovia.m.toefl.personal;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageAnalysis {
    public static void getMessageInfo(String messageStr, MyMessageInfo myMessageInfo) {
        if (!TextUtils.isEmpty(messageStr)) {
            try {
                JSONObject jsonObject = new JSONObject(messageStr);
                myMessageInfo.setUid(jsonObject.getString("uid"));
                if (jsonObject.has("data")) {
                    JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                    int len = dataJsonArray.length();
                    // The list is cleared before filling so that repeated calls do not duplicate
                    // entries. When "data" is absent, the old list is kept.
                    myMessageInfo.getDataArrayList().clear();
                    for (int i = 0; i < len; i++) {
                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                        MyMessageInfo.data data = new MyMessageInfo.data();
                        data.setTitle(dataJsonObject.getString("title"));
                        data.setContent(dataJsonObject.getString("content"));
                        data.setCtime(dataJsonObject.getString("ctime"));
                        data.setStatus(dataJsonObject.getString("status"));
                        myMessageInfo.getDataArrayList().add(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
