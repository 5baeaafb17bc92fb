/*
 * Holds the data of the writing assessment history page as plain fields: two top-level strings, e
 * and uid, and a list of DataEntity rows. No method here validates, converts or copies anything,
 * so every field stays null until its setter runs and each getter returns exactly what was set.
 * Rows are reached only through the list, and every row value, times and states included, is kept
 * as text for callers to interpret.
 */
package com.branovia.m.toefl.correct;

import java.util.List;

/**
 * 作文评测历史页json实体
 */
public class WritingHistoryInfo {

    private String e;
    private String uid;

    /**
     * setData stores the caller's list object and getData returns that same object, so a change
     * made through either reference is seen through both; null until set.
     */
    private List<DataEntity> data;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested class, so rows can be created without a WritingHistoryInfo instance; it has
     * only paired setters and getters over String fields.
     */
    public static class DataEntity {
        private String action;
        private String btx_txt;
        private String buyurl;
        /**
         * Kept as a raw string; any parsing into a date or number happens in the caller.
         */
        private String ctime;
        private String detailurl;
        private String editurl;
        private String mark;
        private String msg;
        private String orderinfo;
        private String payurl;
        private String starurl;
        private String state;
        private String status;
        /**
         * The accessors carry the same spelling, setTilte and getTilte, so code reading or writing
         * this value must use it as it stands.
         */
        private String tilte;
        private String type;

        public void setAction(String action) {
            this.action = action;
        }

        public void setBtx_txt(String btx_txt) {
            this.btx_txt = btx_txt;
        }

        public void setBuyurl(String buyurl) {
            this.buyurl = buyurl;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public void setEditurl(String editurl) {
            this.editurl = editurl;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOrderinfo(String orderinfo) {
            this.orderinfo = orderinfo;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

        public void setStarurl(String starurl) {
            this.starurl = starurl;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTilte(String tilte) {
            this.tilte = tilte;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public String getBtx_txt() {
            return btx_txt;
        }

        public String getBuyurl() {
            return buyurl;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getEditurl() {
            return editurl;
        }

        public String getMark() {
            return mark;
        }

        public String getMsg() {
            return msg;
        }

        public String getOrderinfo() {
            return orderinfo;
        }

        public String getPayurl() {
            return payurl;
        }

        public String getStarurl() {
            return starurl;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getTilte() {
            return tilte;
        }

        public String getType() {
            return type;
        }

    }
}
