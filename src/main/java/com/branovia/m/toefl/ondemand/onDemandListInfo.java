/*
 * Read-only holder for a deserialized on-demand course list, each course carrying title, tips,
 * image, description and link strings. Fields are set only by reflection and stay null when their
 * keys are absent.
 */
package com.branovia.m.toefl.ondemand;

import java.util.List;

/**
 * An on-demand course list, read by Gson: the page title and one DataEntity a course.
 */
public class onDemandListInfo {

    private String title;
    /**
     * Null, not empty, when the JSON lacks the key.
     */
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String tips;
        private String image;
        private String desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
