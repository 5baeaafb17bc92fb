/*
 * Holds the data for one word game: a word e, a best score and two URLs kept as strings, plus a
 * list of word entries, each an English word with its Chinese meanings. It has only plain getters
 * and setters, with no checks, so every field stays null until set.
 */
package com.branovia.m.toefl.keyword.gameff;

import java.util.List;

public class GameInfo {

    /**
     * e : harbor
     * bestscore : asdfgh
     * rankurl : http://192.168.1.104
     * scoreurl : http://192.168.1.105
     * words : [{"en":"knot","zh":["结","死疙瘩","团结","利结"]},{"en":"aav","zh":["qq1"]},{"en":"aaz","zh":["vqq"]},{"en":"abb","zh":["vwqq"]},{"en":"afb","zh":["qwq"]},{"en":"ahb","zh":["qddq"]},{"en":"acb","zh":["qssqq"]}]
     */

    private String e;
    /**
     * Stored as a String, as in the sample, so any numeric use must parse it first.
     */
    private String bestscore;
    private String rankurl;
    private String scoreurl;
    /**
     * en : knot
     * zh : ["结","死疙瘩","团结","利结"]
     */

    private List<WordsEntity> words;

    public void setE(String e) {
        this.e = e;
    }

    public void setBestscore(String bestscore) {
        this.bestscore = bestscore;
    }

    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }

    public void setScoreurl(String scoreurl) {
        this.scoreurl = scoreurl;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getWords.
     */
    public void setWords(List<WordsEntity> words) {
        this.words = words;
    }

    public String getE() {
        return e;
    }

    public String getBestscore() {
        return bestscore;
    }

    public String getRankurl() {
        return rankurl;
    }

    public String getScoreurl() {
        return scoreurl;
    }

    public List<WordsEntity> getWords() {
        return words;
    }

    /**
     * One word entry: en is the English word, and zh can hold several meanings, as in the sample
     * where one word has four.
     */
    public static class WordsEntity {

        private String en;
        private List<String> zh;

        public void setEn(String en) {
            this.en = en;
        }

        public void setZh(List<String> zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public List<String> getZh() {
            return zh;
        }
    }
}
