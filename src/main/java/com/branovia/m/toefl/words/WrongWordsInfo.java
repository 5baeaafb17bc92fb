package com.branovia.m.toefl.words;

/**
 * Summary of the learner's wrong quiz questions; restudyurl loads them as a quiz set.
 */
public class WrongWordsInfo {
    private int count;
    private String message;
    private String title;
    private String restudyurl;

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getRestudyurl() {
        return restudyurl;
    }
}
