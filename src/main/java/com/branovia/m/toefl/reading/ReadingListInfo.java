/*
 * Plain holder for one parsed TPO list: a list title plus entries carrying title, content, info,
 * url and pageUrl strings. Unlike the catalogue classes it is not Parcelable, so its entries
 * cannot go into a Bundle as they are.
 */
package com.branovia.m.toefl.reading;

import java.util.List;

/**
 * One TPO list (reading, listening or extensive listening): its title and one entry per item.
 */
public class ReadingListInfo {

    private String title;
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String content;
        private String info;
        private String url;
        /**
         * A second link kept beside url, so one entry can carry two separate addresses.
         */
        private String pageUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
