/*
 * Holds the live-class list reply as Gson fills it. The fields are only read through getters, so
 * their names must match the JSON keys exactly.
 */
package com.branovia.m.toefl.broadcast;

import java.util.List;

/**
 * The live-class list (apilive/toefl), read by Gson: one DataEntity a class.
 */
public class BroadcastInfo {

    /**
     * Gson leaves absent members unset, so this is null when the reply has no data member.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String beginend;
        private String image;
        private String status_text;
        private String desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getBeginend() {
            return beginend;
        }

        public String getImage() {
            return image;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
