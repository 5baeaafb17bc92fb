/*
 * Holds a title and a WordInfo; BroadcastdetailAnalysis fills both from the buffermsg JSON object
 * and attaches it only when a word object exists.
 */
package com.branovia.m.toefl.broadcast;

public class BuffermsgInfo {


    private  String title ;
    private WordInfo wordInfo;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WordInfo getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }
}
