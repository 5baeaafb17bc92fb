/*
 * Holds the editable state of a correction order for ArticleEditAty. A wrapper carries e, uid and
 * a DataEntity whose string fields supply the order id, phone, note, and the current title and
 * content, each either as text or as an image reference. editcontent and edittitle act as flags
 * that ArticleEditAty compares with "0" to hide its content capture buttons and the title delete
 * button.
 */
package com.branovia.m.toefl.correct;

public class ArticleEditInfo {

    private String e;
    private String uid;

    private DataEntity data;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * ArticleEditAty posts this value under the key "id" when saving.
         */
        private String orderid;
        private String phone;
        private String content;
        private String contentimg;
        private String title;
        private String titleimg;
        /**
         * Only the exact string "0" disables the matching edit control; null or any other value
         * leaves it enabled.
         */
        private String editcontent;
        private String edittitle;
        /**
         * The phone and mark values prefill the edit boxes and serve as the baseline when deciding
         * whether to send them on commit.
         */
        private String mark;

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setContentimg(String contentimg) {
            this.contentimg = contentimg;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleimg(String titleimg) {
            this.titleimg = titleimg;
        }

        public void setEditcontent(String editcontent) {
            this.editcontent = editcontent;
        }

        public void setEdittitle(String edittitle) {
            this.edittitle = edittitle;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPhone() {
            return phone;
        }

        public String getContentimg() {
            return contentimg;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleimg() {
            return titleimg;
        }

        public String getEditcontent() {
            return editcontent;
        }

        public String getEdittitle() {
            return edittitle;
        }

        public String getMark() {
            return mark;
        }
    }
}
