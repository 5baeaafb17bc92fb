/*
 * Holds the spoken-word list page: title, cover avatar, guide text, word count and progress, plus
 * one entry per word with its meaning, count, lock flag and detail link. All values are strings as
 * sent, and with no setters the object is filled by reflection and then only read.
 */
package com.branovia.m.toefl.keyword.wordthree;

import java.util.List;

/**
 * The spoken-word list, parsed by QNet.gsonR in SpokenWordsPresenter.
 */
public class SpokenWordsInfo {
    private String title;
    private String avatar;
    private String guide;
    private String count;
    private String process;
    /**
     * data stays null if the reply lacks the key, since nothing here initialises it.
     */
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGuide() {
        return guide;
    }

    public String getCount() {
        return count;
    }

    public String getProcess() {
        return process;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One word row; auth "0" locks it, url loads its SpokenWordsClassifyInfo.
     */
    public static class DataEntity {
        private String words;
        private String meaning;
        private String count;
        private String auth;
        private String url;

        public String getWords() {
            return words;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getCount() {
            return count;
        }

        public String getAuth() {
            return auth;
        }

        public String getUrl() {
            return url;
        }
    }
}
