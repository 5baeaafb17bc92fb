/*
 * Holds a parsed test report: share texts, a contact number, the words and grammar section
 * results, recommended courses and face-to-face sessions. The course and session lists start empty
 * and are returned live, so a parser fills them by adding. The two section objects stay null until
 * they are set. The words type extends grammar, so both sections carry the same title, intro,
 * right and content fields.
 */
package com.branovia.m.toefl.test;

import java.util.ArrayList;

/**
 * The detailed report of a diagnostic test, filled by TSReportAnalysis. detail is the url of the
 * answer sheet; bindmobile "1" means the account already has a phone number.
 */
public class TSReportInfo {
    private String uid;
    private String compare;
    private String bindmobile;
    private String bgimage;
    /**
     * Holds the url that TSAnswerAty is given to load the answer sheet.
     */
    private String detail;
    /**
     * The three share fields are plain text from the reply and are only stored and returned here.
     */
    private String share_content;
    private String share_url;
    private String share_title;
    private String tel;
    private String scorecolor;
    /**
     * These stay null until setGrammar and setWords are called, so readers must check for null
     * before use.
     */
    private grammar grammar;
    private words words;
    /**
     * There are no setters for these lists; their contents change only through the returned list.
     */
    private ArrayList<course> courseArrayList = new ArrayList<>();
    private ArrayList<mianshou> mianshouArrayList = new ArrayList<>();

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setScorecolor(String scorecolor) {
        this.scorecolor = scorecolor;
    }

    public grammar getGrammar() {
        return grammar;
    }

    public void setGrammar(grammar grammar) {
        this.grammar = grammar;
    }

    public words getWords() {
        return words;
    }

    public void setWords(words words) {
        this.words = words;
    }

    public ArrayList<course> getCourseArrayList() {
        return courseArrayList;
    }

    public ArrayList<mianshou> getMianshouArrayList() {
        return mianshouArrayList;
    }

    /** A section's result: right is the number of right answers. words has the same shape. */
    public static class grammar {
        private String title;
        private String intro;
        /**
         * Kept as the reply's text, not as a number.
         */
        private String right;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Declares no fields of its own; a words section carries exactly the four fields of grammar.
     */
    public static class words extends grammar {
    }

    /** A recommended course, opened through PageIndexUtils. */
    public static class course {
        private String title;
        /**
         * Stored as given by the reply, with no meaning applied in this class.
         */
        private String product_type;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** A face-to-face session that can be booked at url. */
    public static class mianshou {
        private String title;
        /**
         * Holds the address where the session can be booked.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
