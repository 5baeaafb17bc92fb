/*
 * Parses a JSON response of test questions into a TSAnswerInfo, filling its words and grammar
 * question lists. Both sections share one shape: a "question" array whose items hold content, an
 * id and an "answer" array of id, answer and status entries.
 */
package com.branovia.m.toefl.test;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSAnswerAnalysis {
	/**
	 * Writes into the passed TSAnswerInfo instead of returning a result; a null or empty response
	 * leaves it untouched.
	 */
	public static void getAnswer(String response,TSAnswerInfo tsAnswerInfo){
		if(!TextUtils.isEmpty(response)){
			try {
			JSONObject jsonObject = new JSONObject(response);
			// uid and each section are optional, and a missing key leaves the matching value in
			// tsAnswerInfo as it was.
			if(jsonObject.has("uid")){
				tsAnswerInfo.setUid(jsonObject.getString("uid"));
			}
			if(jsonObject.has("words")){
				JSONObject words = jsonObject.getJSONObject("words");
				if(words.has("question")){
					// The old list is cleared only when the section has a question array, so a new
					// response replaces the list rather than adding to it.
					tsAnswerInfo.getWords_questionArray().clear();
					JSONArray questionArray = words.getJSONArray("question");
                    int targetLen = questionArray.length();
                    for(int i=0;i<targetLen;i++){
                    	JSONObject temp = questionArray.getJSONObject(i);
                       TSAnswerInfo.question questionObject = new TSAnswerInfo.question();
                       // Inside a question every key is required; a missing one throws, which
                       // skips the rest of the response, including the grammar section.
                       questionObject.setContent(temp.getString("content"));
                       questionObject.setId(temp.getString("id"));
                       questionObject.getAnswerArrayList().clear();
    					JSONArray answerArray = temp.getJSONArray("answer");
    					int answerlen = answerArray.length();				
    					for(int j=0;j<answerlen;j++){
    						JSONObject temp_aswer = answerArray.getJSONObject(j);
    						TSAnswerInfo.answer answer = new TSAnswerInfo.answer();
    						answer.setId(temp_aswer.getString("id"));
    						answer.setAnswer(temp_aswer.getString("answer"));
    						answer.setStatus(temp_aswer.getString("status"));
    						questionObject.getAnswerArrayList().add(answer);
    					}
    					// A question is added only after all its answers parse, so the list never
    					// holds a half-built question.
    					tsAnswerInfo.getWords_questionArray().add(questionObject);
                    	
                    }	
				}
			}
			if(jsonObject.has("grammar")){
				JSONObject words = jsonObject.getJSONObject("grammar");
				if(words.has("question")){
					tsAnswerInfo.getGrammar_questionArray().clear();
					JSONArray questionArray = words.getJSONArray("question");
                    int targetLen = questionArray.length();
                    for(int i=0;i<targetLen;i++){
                    	JSONObject temp = questionArray.getJSONObject(i);
                       TSAnswerInfo.question questionObject = new TSAnswerInfo.question();
                       questionObject.setContent(temp.getString("content"));
                       questionObject.setId(temp.getString("id"));
                       questionObject.getAnswerArrayList().clear();
    					JSONArray answerArray = temp.getJSONArray("answer");
    					int answerlen = answerArray.length();				
    					for(int j=0;j<answerlen;j++){
    						JSONObject temp_aswer = answerArray.getJSONObject(j);
    						TSAnswerInfo.answer answer = new TSAnswerInfo.answer();
    						answer.setId(temp_aswer.getString("id"));
    						answer.setAnswer(temp_aswer.getString("answer"));
    						answer.setStatus(temp_aswer.getString("status"));
    						questionObject.getAnswerArrayList().add(answer);
    					}
    					tsAnswerInfo.getGrammar_questionArray().add(questionObject);   	
                    }	
				}
			}
			} catch (JSONException e) {
				// A parse error is only logged, and lists cleared before it stay cleared or partly
				// filled.
				e.printStackTrace();
			}
		}
	}

}
