/*
 * Copies the fields of a JSON test description into a TestInfo supplied by the caller. Top-level
 * strings are set only when present, and "last" and an optional "survey" object fill their own
 * items. "words" and "grammar" are each parsed the same way into a section with info text, a spec
 * list and questions with answers. A null or empty string leaves testInfo untouched. Any
 * JSONException is caught and printed, so malformed input yields a partly filled object rather
 * than an error.
 */
package com.branovia.m.toefl.test;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestInfoAnalysis {

    /**
     * testInfo is filled in place; the caller keeps whatever was set before any parse failure.
     */
    public static void getTestInfo(String string, TestInfo testInfo) {

        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSONObject
        // constructor.
        if (!TextUtils.isEmpty(string)) {
            try {
                // Text that is not a JSON object throws here, and nothing is set.
                JSONObject jsonObject = new JSONObject(string);
                //获取uid;
                if (jsonObject.has("uid"))
                    testInfo.setUid(jsonObject.getString("uid"));
                //获取title
                if (jsonObject.has("title"))
                    testInfo.setTitle(jsonObject.getString("title"));
                //获取examurl
                if (jsonObject.has("examurl"))
                    testInfo.setExamurl(jsonObject.getString("examurl"));
                //获取banner
                if (jsonObject.has("banner"))
                    testInfo.setBanner(jsonObject.getString("banner"));
                //获取Last
                if (jsonObject.has("last")) {
                    // Once present, "last" must be an object whose id, q1_result and q2_result are
                    // required: a missing one throws, the catch ends parsing, last stays unset,
                    // and survey, words and grammar are skipped as well.
                    JSONObject lastJsonObject = jsonObject.getJSONObject("last");
                    TestInfo.last lastItem = new TestInfo.last();
                    lastItem.setId(lastJsonObject.getString("id"));
                    if (lastJsonObject.has("detail"))
                        lastItem.setDetail(lastJsonObject.getString("detail"));
                    lastItem.setQ1_result(lastJsonObject.getString("q1_result"));
                    lastItem.setQ2_result(lastJsonObject.getString("q2_result"));
                    testInfo.setLast(lastItem);
                }
                //获取survey
                Object objSurvey = jsonObject.opt("survey");
                // opt returns null for a missing key and instanceof is false for null or any
                // non-object value, so "survey": "" or "survey": [] is skipped without an
                // exception.
                if (objSurvey instanceof JSONObject) {
                    JSONObject surveyJSONObject = (JSONObject) objSurvey;
                    //goto
                    if (surveyJSONObject.has("goto")) {
                        // Clearing the lists on the passed testInfo means parsing twice into the
                        // same object replaces entries instead of appending.
                        testInfo.getGotoArrayList().clear();
                        // goto must be a JSON array of objects; a non-object element throws on
                        // getJSONObject.
                        JSONArray gotoJsonArray = surveyJSONObject.getJSONArray("goto");
                        int len = gotoJsonArray.length();
                        // Each goto entry needs id, name and bgcolor; if the third entry lacks
                        // one, the first two stay in the list and parsing stops.
                        for (int i = 0; i < len; i++) {
                            JSONObject gotoJsonObject = gotoJsonArray.getJSONObject(i);
                            TestInfo.Goto goTo = new TestInfo.Goto();
                            goTo.setId(gotoJsonObject.getString("id"));
                            goTo.setName(gotoJsonObject.getString("name"));
                            goTo.setBgcolor(gotoJsonObject.getString("bgcolor"));
                            testInfo.getGotoArrayList().add(goTo);
                        }
                    }
                    //score
                    if (surveyJSONObject.has("score")) {
                        // Same pattern as goto: the score list is cleared, then each object with
                        // name, id and bgcolor becomes one item.
                        testInfo.getScoreArrayList().clear();
                        JSONArray scoreJsonArray = surveyJSONObject.getJSONArray("score");
                        int len = scoreJsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject scoreJsonObject = scoreJsonArray.getJSONObject(i);
                            TestInfo.score scoreItem = new TestInfo.score();
                            scoreItem.setName(scoreJsonObject.getString("name"));
                            scoreItem.setId(scoreJsonObject.getString("id"));
                            scoreItem.setBgcolor(scoreJsonObject.getString("bgcolor"));
                            testInfo.getScoreArrayList().add(scoreItem);
                        }
                    }
                    //time
                    if (surveyJSONObject.has("time")) {
                        testInfo.getTimeArrayList().clear();
                        JSONArray timeJsonArray = surveyJSONObject.getJSONArray("time");
                        int len = timeJsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject timeJsonObject = timeJsonArray.getJSONObject(i);
                            TestInfo.time timeItem = new TestInfo.time();
                            // Time items take the same three keys as goto and score.
                            timeItem.setId(timeJsonObject.getString("id"));
                            timeItem.setName(timeJsonObject.getString("name"));
                            timeItem.setBgcolor(timeJsonObject.getString("bgcolor"));
                            testInfo.getTimeArrayList().add(timeItem);
                        }
                    }
                }
                //words
                if (jsonObject.has("words")) {
                    // getJSONObject throws when words is present but not an object, which ends
                    // parsing.
                    JSONObject wordsJsonObject = jsonObject.getJSONObject("words");
                    // Built as a separate object and attached only at setWords, so a failure
                    // anywhere inside words leaves testInfo without a words section.
                    TestInfo.words wordsData = new TestInfo.words();
                    //words_info
                    if (wordsJsonObject.has("info")) {
                        JSONObject infoJsonObject = wordsJsonObject.getJSONObject("info");
                        // Once info is present, guide, howlong, title and the spec array are all
                        // required.
                        wordsData.setGuide(infoJsonObject.getString("guide"));
                        wordsData.setHowlong(infoJsonObject.getString("howlong"));
                        wordsData.setTitle(infoJsonObject.getString("title"));
                        wordsData.getSpec().clear();
                        // Spec entries are read as strings one by one, keeping the array order.
                        JSONArray specJsonArray = infoJsonObject.getJSONArray("spec");
                        for (int i = 0; i < specJsonArray.length(); i++) {
                            wordsData.getSpec().add(specJsonArray.getString(i));
                        }
                    }
                    //words_question
                    if (wordsJsonObject.has("question")) {
                        wordsData.getWords_question().clear();
                        JSONArray questionJsonArray = wordsJsonObject.getJSONArray("question");
                        int len = questionJsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject questionJsonObject = questionJsonArray.getJSONObject(i);
                            TestInfo.question question = new TestInfo.question();
                            // id and content are required per question, while answer is optional;
                            // a question without it gets an empty answer list.
                            question.setId(questionJsonObject.getString("id"));
                            question.setContent(questionJsonObject.getString("content"));
                            // The list is cleared before filling, so the question holds exactly
                            // the answers of this JSON entry.
                            question.getAnswerArrayList().clear();
                            if (questionJsonObject.has("answer")) {
                                JSONArray answerArray = questionJsonObject.getJSONArray("answer");
                                int lenth = answerArray.length();
                                for (int j = 0; j < lenth; j++) {
                                    JSONObject answerJsonObject = answerArray.getJSONObject(j);
                                    TestInfo.answer answer = new TestInfo.answer();
                                    // Each answer needs id, answer and correct, all kept as
                                    // strings; correct is stored as read, not turned into a
                                    // boolean.
                                    answer.setId(answerJsonObject.getString("id"));
                                    answer.setAnswer(answerJsonObject.getString("answer"));
                                    answer.setCorrect(answerJsonObject.getString("correct"));
                                    question.getAnswerArrayList().add(answer);
                                }
                            }
                            wordsData.getWords_question().add(question);
                        }
                    }
                    testInfo.setWords(wordsData);
                }
                //grammar
                if (jsonObject.has("grammar")) {
                    // Parsed exactly like words, with questions going to the grammar list and the
                    // section attached only at setGrammar; grammar is reached only if everything
                    // before it parsed without error.
                    JSONObject grammarJsonObject = jsonObject.getJSONObject("grammar");
                    TestInfo.grammar grammarData = new TestInfo.grammar();
                    //grammar_info
                    if (grammarJsonObject.has("info")) {
                        JSONObject infoJsonObject = grammarJsonObject.getJSONObject("info");
                        grammarData.setGuide(infoJsonObject.getString("guide"));
                        grammarData.setHowlong(infoJsonObject.getString("howlong"));
                        grammarData.setTitle(infoJsonObject.getString("title"));
                        grammarData.getSpec().clear();
                        JSONArray specJsonArray = infoJsonObject.getJSONArray("spec");
                        for (int i = 0; i < specJsonArray.length(); i++) {
                            grammarData.getSpec().add(specJsonArray.getString(i));
                        }
                    }
                    //grammar_question
                    if (grammarJsonObject.has("question")) {
                        grammarData.getGrammar_question().clear();
                        JSONArray questionJsonArray = grammarJsonObject.getJSONArray("question");
                        int len = questionJsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject questionJsonObject = questionJsonArray.getJSONObject(i);
                            TestInfo.question question = new TestInfo.question();
                            question.setId(questionJsonObject.getString("id"));
                            question.setContent(questionJsonObject.getString("content"));
                            question.getAnswerArrayList().clear();
                            if (questionJsonObject.has("answer")) {
                                JSONArray answerArray = questionJsonObject.getJSONArray("answer");
                                int lenth = answerArray.length();
                                for (int j = 0; j < lenth; j++) {
                                    JSONObject answerJsonObject = answerArray.getJSONObject(j);
                                    TestInfo.answer answer = new TestInfo.answer();
                                    answer.setId(answerJsonObject.getString("id"));
                                    answer.setAnswer(answerJsonObject.getString("answer"));
                                    answer.setCorrect(answerJsonObject.getString("correct"));
                                    question.getAnswerArrayList().add(answer);
                                }
                            }
                            grammarData.getGrammar_question().add(question);
                        }
                    }
                    testInfo.setGrammar(grammarData);
                }

            } catch (JSONException e) {
                // The exception is only printed; the caller gets no signal beyond fields left
                // unset.
                e.printStackTrace();
            }
        }
    }
}
