/*
 * Data holder for a wrong-word response: e and uid strings plus a list of WordsEntity entries,
 * each an en and zh string. WrongWordsListAty requests it by class from QNet.gsonR, and
 * WrongWordsListAdapter reads each entry.
 */
package com.branovia.m.toefl.keyword.gameff;

import java.util.List;

public class WrongWordsInfo {

    private String e;
    private String uid;

    /**
     * WrongWordsListAty calls size() on this list, so a response without words leaves it null and
     * fails there.
     */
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

    /**
     * The adapter shows en as the word and zh as its meaning.
     */
    public static class WordsEntity {
        private String en;
        private String zh;

        public void setEn(String en) {
            this.en = en;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }
    }
}
