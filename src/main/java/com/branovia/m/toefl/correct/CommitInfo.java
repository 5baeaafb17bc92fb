/*
 * Holds the plan info that CommitAty fetches: the upload target in uploadurl and a list of plan
 * entries in data, each a set of display strings and counts. CommitAty takes entries 0 and 1 as
 * its two plans, parses num and fastnum with Integer.parseInt, and shows overplus as HTML. Every
 * value, counts included, is stored as a String.
 */
package com.branovia.m.toefl.correct;

import java.util.List;

public class CommitInfo {

    private String e;
    private String uid;
    private String uploadurl;
    private String appendurl;

    /**
     * Index 0 is the normal plan and index 1 the tutor plan, matching CommitAty's CHECK_
     * constants; a list with fewer than two entries fails when CommitAty reads it.
     */
    private List<DataEntity> data;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }

    public void setAppendurl(String appendurl) {
        this.appendurl = appendurl;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public String getAppendurl() {
        return appendurl;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String price;
        private String timecost;
        private String corrector;
        private String urgent;
        /**
         * Remaining quota as decimal text; a value below 1 locks CommitAty's commit button.
         */
        private String num;
        /**
         * Urgent quota as decimal text; a value below 1 hides the urgent option and clears the
         * flag.
         */
        private String fastnum;
        /**
         * HTML text, rendered through Html.fromHtml.
         */
        private String overplus;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTimecost(String timecost) {
            this.timecost = timecost;
        }

        public void setCorrector(String corrector) {
            this.corrector = corrector;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setFastnum(String fastnum) {
            this.fastnum = fastnum;
        }

        public void setOverplus(String overplus) {
            this.overplus = overplus;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getTimecost() {
            return timecost;
        }

        public String getCorrector() {
            return corrector;
        }

        public String getUrgent() {
            return urgent;
        }

        public String getNum() {
            return num;
        }

        public String getFastnum() {
            return fastnum;
        }

        public String getOverplus() {
            return overplus;
        }
    }
}
