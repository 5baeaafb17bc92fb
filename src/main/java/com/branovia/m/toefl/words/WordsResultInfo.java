/*
 * Holds the result of a word practice session: counts, a message, a wrong-words link and sharing
 * text. Fields are public and also have getters and setters that read or write them directly, with
 * no checks.
 */
package com.branovia.m.toefl.words;

public class WordsResultInfo {

    /**
     * These field names match the intent extra keys that WordsResultAty reads.
     */
    public String share_title;
    public String share_url;
    public String share_content;
    /**
     * Kept as a String, unlike totalquestion; WordsResultAty reads an extra of the same name and
     * parses it with Integer.parseInt.
     */
    public String correctcount;
    public String e;
    public int totalquestion;
    public String message;
    public String wrongurl;

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public int getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(int totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getCorrectcount() {
        return correctcount;
    }

    public void setCorrectcount(String correctcount) {
        this.correctcount = correctcount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getWrongurl() {
        return wrongurl;
    }

    public void setWrongurl(String wrongurl) {
        this.wrongurl = wrongurl;
    }

}
