/*
 * Builds a BroadcastdetailInfo from a live session detail JSON string by copying each top-level
 * field and each nested section. Null or empty input returns a blank info object. The top-level
 * string keys are read with getString, which throws when a key is missing. One catch surrounds the
 * whole parse, so the object comes back holding whatever was set before the failure. The outline,
 * buffermsg, gensee, tutor and comments sections are read only when their key exists.
 */
package com.branovia.m.toefl.broadcast;

import android.text.TextUtils;

import com.branovia.m.toefl.global.utils.LU;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastdetailAnalysis {


    public static BroadcastdetailInfo getbroadcastdetail(String jsonstr) {

        // Created before parsing, so every path returns a non-null object, including empty input
        // and a failed parse.
        BroadcastdetailInfo broadcastdetailInfo = new BroadcastdetailInfo();

        try {

            if (!TextUtils.isEmpty(jsonstr)) {
                JSONObject jsonObject = new JSONObject(jsonstr);
                // Each of these keys is required, and a missing one stops the parse at that key.
                // Android's getString turns numbers and booleans into text and returns a JSON null
                // as the string "null".
                broadcastdetailInfo.setAddfav(jsonObject.getString("addfav"));
                broadcastdetailInfo.setBeginend(jsonObject.getString("beginend"));
                broadcastdetailInfo.setBegintime(jsonObject.getString("begintime"));
                broadcastdetailInfo.setBoughtnum(jsonObject.getString("boughtnum"));
                broadcastdetailInfo.setBtn(jsonObject.getString("btn"));
                broadcastdetailInfo.setBtn_text(jsonObject.getString("btn_text"));
                broadcastdetailInfo.setBuy(jsonObject.getString("buy"));
                broadcastdetailInfo.setCheckin_content(jsonObject.getString("checkin_content"));
                broadcastdetailInfo.setWeixincheckin_content(jsonObject.getString("weixincheckin_content"));
                broadcastdetailInfo.setCheckin_url(jsonObject.getString("checkin_url"));
                broadcastdetailInfo.setEndtime(jsonObject.getString("endtime"));
                broadcastdetailInfo.setShang_url(jsonObject.getString("shang_url"));
                broadcastdetailInfo.setImage(jsonObject.getString("image"));
                broadcastdetailInfo.setIntroduce(jsonObject.getString("introduce"));
                broadcastdetailInfo.setOnlinenum(jsonObject.getString("onlinenum"));
                broadcastdetailInfo.setPrice(jsonObject.getString("price"));
                broadcastdetailInfo.setReceive(jsonObject.getString("receive"));
                broadcastdetailInfo.setShare_content(jsonObject.getString("share_content"));
                broadcastdetailInfo.setShare_title(jsonObject.getString("share_title"));
                broadcastdetailInfo.setShare_url(jsonObject.getString("share_url"));
                broadcastdetailInfo.setStatus(jsonObject.getString("status"));
                broadcastdetailInfo.setTitle(jsonObject.getString("title"));
                broadcastdetailInfo.setBgimage(jsonObject.getString("bgimage"));
                broadcastdetailInfo.setSubject(jsonObject.getString("subject"));
                broadcastdetailInfo.setOnlineurl(jsonObject.getString("onlineurl"));
                broadcastdetailInfo.setShowmember(jsonObject.getString("showmember"));



                // The list is cleared and then refilled in array order, so it holds only this
                // response's entries; a non-array value makes getJSONArray throw.
                if(jsonObject.has("outline"))
                {
                    JSONArray outlineJsonArray = jsonObject.getJSONArray("outline");
                    int len = outlineJsonArray.length();
                    broadcastdetailInfo.getOutlineArrayList().clear();
                    for (int i = 0; i < len; i++) {
                        broadcastdetailInfo.getOutlineArrayList().add(outlineJsonArray.getString(i));
                    }
                }




                if(jsonObject.has("problem") && !TextUtils.isEmpty(jsonObject.getString("problem"))) {
                    jsonObject.getString("problem");
                }




                if(jsonObject.has("rules") && !TextUtils.isEmpty(jsonObject.getString("rules"))) {
                    jsonObject.getString("rules");
                }





                // The title is read, but the buffermsg object is attached to the result only when
                // its nested word object is present. Without word, getBuffermsgInfo stays null.
                if (jsonObject.has("buffermsg")) {
                    JSONObject bufferjsonobject = jsonObject.getJSONObject("buffermsg");
                    BuffermsgInfo buffermsgInfo = new BuffermsgInfo();
                    buffermsgInfo.setTitle(bufferjsonobject.getString("title"));

                    if (bufferjsonobject.has("word")) {
                        JSONObject wordjsonobject=bufferjsonobject.getJSONObject("word");
                        WordInfo wordInfo=new WordInfo();

                        wordInfo.setEn(wordjsonobject.getString("en"));
                        wordInfo.setZh(wordjsonobject.getString("zh"));

                        buffermsgInfo.setWordInfo(wordInfo);

                        broadcastdetailInfo.setBuffermsgInfo(buffermsgInfo);

                    }
                }








                // All five keys are required once the nested object exists. It is attached only
                // after all of them are read, so a missing key leaves genseeInfo null.
                if (jsonObject.has("gensee")) {

                    LU.d("#####jsonObject.has(\"gensee\")");
                    JSONObject genseejsonobject = jsonObject.getJSONObject("gensee");
                    GenseeInfo genseeInfo = new GenseeInfo();
                    genseeInfo.setRoomnumber(genseejsonobject.getString("roomnumber"));
                    genseeInfo.setStudent_token(genseejsonobject.getString("student_token"));
                    genseeInfo.setUid(genseejsonobject.getString("uid"));
                    genseeInfo.setUsername(genseejsonobject.getString("username"));
                    genseeInfo.setStudent_client_token(genseejsonobject.getString("student_client_token"));

                    LU.d("#####"+genseeInfo.getRoomnumber());

                    broadcastdetailInfo.setGenseeInfo(genseeInfo);
                }


                // Uses the same pattern with six required keys; tutorInfo is set only after all
                // six have been read.
                if (jsonObject.has("tutor")) {
                    JSONObject tutorjsonobject = jsonObject.getJSONObject("tutor");
                    TutorInfo tutorInfo = new TutorInfo();
                    tutorInfo.setAvatar(tutorjsonobject.getString("avatar"));
                    tutorInfo.setUrl(tutorjsonobject.getString("url"));
                    tutorInfo.setDescription(tutorjsonobject.getString("description"));

                    tutorInfo.setId(tutorjsonobject.getString("id"));
                    tutorInfo.setName(tutorjsonobject.getString("name"));
                    tutorInfo.setTitle(tutorjsonobject.getString("title"));


                    broadcastdetailInfo.setTutorInfo(tutorInfo);

                }



                // The value is first read as text so that an empty string is skipped. Any other
                // value that is not an array makes getJSONArray throw.
                if (jsonObject.has("comments") && !TextUtils.isEmpty(jsonObject.getString("comments"))) {

                    JSONArray commentJsonArray = jsonObject.getJSONArray("comments");
                    int len = commentJsonArray.length();

                    broadcastdetailInfo.getCommentsArrayList().clear();

                    for (int i = 0; i < len; i++) {


                        JSONObject commentsJsonObject = commentJsonArray.getJSONObject(i);
                        // Each comment element needs title, content and image; a missing key ends
                        // the parse partway through the list.
                        BroadcastdetailInfo.comments comments1 = new BroadcastdetailInfo.comments();
                        comments1.setTitle(commentsJsonObject.getString("title"));
                        comments1.setContent(commentsJsonObject.getString("content"));
                        comments1.setImage(commentsJsonObject.getString("image"));
                        broadcastdetailInfo.getCommentsArrayList().add(comments1);
                    }


                }





            }



        } catch (JSONException e) {
            // The caller still gets the partly filled object, and fields after the failing key
            // keep their defaults.
            e.printStackTrace();
        }

        return broadcastdetailInfo;

    }
}
