/*
 * Parses a report JSON string into a caller-supplied TSReportInfo. It copies top-level string
 * fields when their keys are present, builds the nested grammar and words objects, and refills the
 * course and mianshou lists. The single static method changes the passed object instead of
 * returning one, so any field missing from the JSON keeps whatever value info already held. A
 * JSONException stops parsing at that point: setters already applied stay applied, and the
 * exception is only printed.
 */
package com.branovia.m.toefl.test;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSReportAnalysis {

    /**
     * A null or empty string leaves info untouched; otherwise info must be non-null.
     */
    public static void getReportInfo(String tSReportJson, TSReportInfo info) {

        if (!TextUtils.isEmpty(tSReportJson)){

            try {
                JSONObject jsonObject = new JSONObject(tSReportJson);

                // Top-level keys are optional: each is copied only when has() finds it.
                if (jsonObject.has("uid")){
                    info.setUid(jsonObject.getString("uid"));
                }

                if (jsonObject.has("compare")){
                    info.setCompare(jsonObject.getString("compare"));
                }
                if (jsonObject.has("bindmobile")){
                    info.setBindmobile(jsonObject.getString("bindmobile"));
                }
                if (jsonObject.has("bgimage")){
                    info.setBgimage(jsonObject.getString("bgimage"));
                }
                if (jsonObject.has("detail")){
                    info.setDetail(jsonObject.getString("detail"));
                }
                if (jsonObject.has("share_content")){
                    info.setShare_content(jsonObject.getString("share_content"));
                }
                if (jsonObject.has("share_url")){
                    info.setShare_url(jsonObject.getString("share_url"));
                }
                if (jsonObject.has("share_title")){
                    info.setShare_title(jsonObject.getString("share_title"));
                }
                if (jsonObject.has("tel")){
                    info.setTel(jsonObject.getString("tel"));
                }
                if (jsonObject.has("scorecolor")){
                    info.setScorecolor(jsonObject.getString("scorecolor"));
                }


                // Inside grammar every key is required. A missing one throws, so info.setGrammar
                // is skipped and words, course and mianshou are never parsed.
                if (jsonObject.has("grammar")){
                    JSONObject jsonObject_grammar = jsonObject.getJSONObject("grammar");

                    TSReportInfo.grammar grammar=new TSReportInfo.grammar();
                    grammar.setTitle(jsonObject_grammar.getString("title"));
                    grammar.setIntro(jsonObject_grammar.getString("intro"));
                    grammar.setRight(jsonObject_grammar.getString("right"));
                    grammar.setContent(jsonObject_grammar.getString("content"));

                    info.setGrammar(grammar);
                }

                if (jsonObject.has("words")){

                    JSONObject jsonObject_words = jsonObject.getJSONObject("words");

                    TSReportInfo.words words=new TSReportInfo.words();
                    words.setTitle(jsonObject_words.getString("title"));
                    words.setContent(jsonObject_words.getString("content"));
                    words.setRight(jsonObject_words.getString("right"));
                    words.setIntro(jsonObject_words.getString("intro"));

                    info.setWords(words);
                }

                if (jsonObject.has("course")){

                    JSONArray jsonArray = jsonObject.getJSONArray("course");
                    int length = jsonArray.length();

                    // The list is cleared before filling so that parsing twice into the same info
                    // does not duplicate entries. A bad element mid-array leaves the list partly
                    // filled.
                    info.getCourseArrayList().clear();

                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        TSReportInfo.course course = new TSReportInfo.course();
                        course.setTitle(jsonObject1.getString("title"));
                        course.setProduct_type(jsonObject1.getString("product_type"));
                        course.setUrl(jsonObject1.getString("url"));
                        info.getCourseArrayList().add(course);
                    }
                }

                if (jsonObject.has("mianshou")){

                    JSONArray jsonArray = jsonObject.getJSONArray("mianshou");
                    int length = jsonArray.length();
                    // Cleared for the same reason as the course list; each element needs both url
                    // and title.
                    info.getMianshouArrayList().clear();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        TSReportInfo.mianshou mianshou=new TSReportInfo.mianshou();

                        mianshou.setUrl(jsonObject1.getString("url"));
                        mianshou.setTitle(jsonObject1.getString("title"));
                        info.getMianshouArrayList().add(mianshou);
                    }
                }


            } catch (JSONException e) {
                // The error is only printed, never rethrown, so the caller cannot tell a partial
                // parse from a full one.
                e.printStackTrace();
            }

        }

    }
}
