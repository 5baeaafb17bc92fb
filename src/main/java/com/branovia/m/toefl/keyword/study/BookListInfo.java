/*
 * Gson target of a book's lesson list: a title, a title and url pair prefixed wrong_, and the
 * lesson rows; each getter returns the parsed value, or null when the key is missing.
 */
package com.branovia.m.toefl.keyword.study;

import java.util.List;

/**
 * A book's lesson list, loaded by BookListAty from its url.
 */
public class BookListInfo {
    private String title;
    private String wrong_title;
    private String wrong_url;
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public String getWrong_title() {
        return wrong_title;
    }

    public String getWrong_url() {
        return wrong_url;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One lesson row. auth "0" locks it; percent "0" shows the plain next button.
     */
    public static class DataEntity {
        private String icon;
        private String title;
        private String intro;
        /**
         * Kept as strings, so checks such as percent "0" or auth "0" compare text rather than
         * numbers.
         */
        private String percent;
        private String auth;
        /**
         * Each row holds three separate URLs, detail_url, test_url and recite_url, returned
         * unchanged by their getters.
         */
        private String detail_url;
        private String test_url;
        private String recite_url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getPercent() {
            return percent;
        }

        public String getAuth() {
            return auth;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getTest_url() {
            return test_url;
        }

        public String getRecite_url() {
            return recite_url;
        }
    }
}
