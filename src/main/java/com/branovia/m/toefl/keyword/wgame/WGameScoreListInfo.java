/*
 * Holds the word list loaded by WGameScoreListPresenter and shown by WGameWordListAty: a field
 * named e, a uid, and words that each carry one en string and one zh string.
 */
package com.branovia.m.toefl.keyword.wgame;

import java.util.List;

public class WGameScoreListInfo {

    private String e;
    private String uid;

    private List<WordsEntity> words;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWords(List<WordsEntity> words) {
        this.words = words;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public List<WordsEntity> getWords() {
        return words;
    }

    public static class WordsEntity {
        /**
         * A single string here, so each row of the list shows it directly with setText.
         */
        private String zh;
        private String en;

        public void setZh(String zh) {
            this.zh = zh;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getZh() {
            return zh;
        }

        public String getEn() {
            return en;
        }
    }
}
