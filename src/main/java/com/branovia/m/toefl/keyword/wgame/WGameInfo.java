/*
 * Holds one game round's data as loaded through QNet.gsonR in WGamePresenter: rank and score URLs,
 * a best score, a field named e, and a list of words. Each word pairs an en string with a list of
 * zh strings. It has plain getters and setters with no validation.
 */
package com.branovia.m.toefl.keyword.wgame;

import java.util.List;

public class WGameInfo {
    private String rankurl;
    private String bestscore;
    private String e;
    private String scoreurl;
    /**
     * Null until setWords is called; getWords returns whatever was stored.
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

    public static class WordsEntity {
        private String en;
        /**
         * Unlike WGameScoreListInfo.WordsEntity, zh here is a list, so the two entity classes are
         * not interchangeable.
         */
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
