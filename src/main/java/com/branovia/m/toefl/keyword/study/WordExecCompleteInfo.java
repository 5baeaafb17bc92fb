/*
 * Holds the start and end timestamps and a list of per-word entries, each with an id, a category
 * id and a mistakes value. Every value is a String, and the class has only getters and setters,
 * with no logic or checks. Fields start null until their setters run.
 */
package com.branovia.m.toefl.keyword.study;

import java.util.List;

public class WordExecCompleteInfo {

    public String getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(String timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    private String timestamp;

    private String timestampEnd;
    private List<DataEntity> data;

    public void setTimestamp(String stime) {
        this.timestamp = stime;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One entry per word. Values are stored exactly as given, and none is parsed or checked.
     */
    public static class DataEntity {
        private String id;
        private String cateid;
        /**
         * Kept as a String, so any format is passed through unchanged.
         */
        private String mistakes;

        public void setId(String id) {
            this.id = id;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setMistakes(String mistakes) {
            this.mistakes = mistakes;
        }

        public String getId() {
            return id;
        }

        public String getCateid() {
            return cateid;
        }

        public String getMistakes() {
            return mistakes;
        }
    }
}
