/*
 * Fills a GameRankInfo from a ranking JSON string that may hold three arrays: today, week and all.
 * Each array that is present replaces the matching list in the target. The list is cleared, then
 * every element becomes a DataEntity with six string fields. An absent key leaves its list as it
 * was. Parsing stops at the first JSONException, which is printed and swallowed. Lists filled
 * before that point keep their entries, and the failing list keeps only the elements added before
 * the error.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRankAnalysis {
    /**
     * Writes into the caller's gameRankInfo instead of returning a value, so getToday, getWeek and
     * getAll must return lists that can be cleared and added to. A null or empty response changes
     * nothing.
     */
    public static void getGameRankInfo(String response, GameRankInfo gameRankInfo) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // A response that is not a JSON object throws here and leaves all three lists
                // untouched.
                JSONObject jsonObject = new JSONObject(response);
                // 解析today
                if (jsonObject.has("today")) {
                    gameRankInfo.getToday().clear();
                    JSONArray todayJsonArray = jsonObject.getJSONArray("today");
                    int len = todayJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject todayJsonObject = todayJsonArray.getJSONObject(i);
                        GameRankInfo.DataEntity dataEntity = new GameRankInfo.DataEntity();
                        // getString throws when a key is missing, so one incomplete element stops
                        // parsing of this list and of every list after it. Non-string values such
                        // as numbers are returned as their text.
                        dataEntity.setUid(todayJsonObject.getString("uid"));
                        dataEntity.setUsername(todayJsonObject.getString("username"));
                        dataEntity.setAvatar(todayJsonObject.getString("avatar"));
                        dataEntity.setCtime(todayJsonObject.getString("ctime"));
                        dataEntity.setScore(todayJsonObject.getString("score"));
                        dataEntity.setIdentity(todayJsonObject.getString("identity"));
                        gameRankInfo.getToday().add(dataEntity);
                    }
                }

                // 解析week
                if (jsonObject.has("week")) {
                    // Same steps as for today, applied to the week list.
                    gameRankInfo.getWeek().clear();
                    JSONArray weekJsonArray = jsonObject.getJSONArray("week");
                    int len = weekJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject weekJsonObject = weekJsonArray.getJSONObject(i);
                        GameRankInfo.DataEntity dataEntity = new GameRankInfo.DataEntity();
                        dataEntity.setUid(weekJsonObject.getString("uid"));
                        dataEntity.setUsername(weekJsonObject.getString("username"));
                        dataEntity.setAvatar(weekJsonObject.getString("avatar"));
                        dataEntity.setCtime(weekJsonObject.getString("ctime"));
                        dataEntity.setScore(weekJsonObject.getString("score"));
                        dataEntity.setIdentity(weekJsonObject.getString("identity"));
                        gameRankInfo.getWeek().add(dataEntity);
                    }
                }

                // 解析all
                if (jsonObject.has("all")) {
                    // The all list is parsed last, so an error in today or week leaves it exactly
                    // as it was before the call.
                    gameRankInfo.getAll().clear();
                    JSONArray allJsonArray = jsonObject.getJSONArray("all");
                    int len = allJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject allJsonObject = allJsonArray.getJSONObject(i);
                        GameRankInfo.DataEntity dataEntity = new GameRankInfo.DataEntity();
                        dataEntity.setUid(allJsonObject.getString("uid"));
                        dataEntity.setUsername(allJsonObject.getString("username"));
                        dataEntity.setAvatar(allJsonObject.getString("avatar"));
                        dataEntity.setCtime(allJsonObject.getString("ctime"));
                        dataEntity.setScore(allJsonObject.getString("score"));
                        dataEntity.setIdentity(allJsonObject.getString("identity"));
                        gameRankInfo.getAll().add(dataEntity);
                    }
                }


            } catch (JSONException e) {
                // The error is only printed; the caller still goes on with the partly filled
                // object.
                e.printStackTrace();
            }
        }

    }
}
