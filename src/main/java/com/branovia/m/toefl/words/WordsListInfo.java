/*
 * Read-only holder for the quiz-set list: header title, avatar and guide, the url for the
 * wrong-question summary, and one DataEntity per set.
 */
package com.branovia.m.toefl.words;

import java.util.List;

/**
 * The list of vocabulary quiz sets shown by WordsListAty.
 */
public class WordsListInfo {
    private String title;
    private String avatar;
    private String guide;
    private String wrongurl;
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

    public String getWrongurl() {
        return wrongurl;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /** One quiz set; detailurl loads its WordsItemInfo. */
    public static class DataEntity {
        private String title;
        /**
         * count is a string as delivered; code that needs a number must parse it.
         */
        private String count;
        private String detailurl;

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }

        public String getDetailurl() {
            return detailurl;
        }
    }
}
