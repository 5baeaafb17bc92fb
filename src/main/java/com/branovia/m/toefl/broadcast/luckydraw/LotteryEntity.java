/*
 * Maps the lottery reply as Gson fills it into the draw's texts plus a nested result. The fields
 * have getters only and stay null when absent from the JSON.
 */
package com.branovia.m.toefl.broadcast.luckydraw;

/**
 * The lottery reply, read by Gson: the draw's texts, and in result what the user won (result.show
 * "off" = nothing won yet).
 */
public class LotteryEntity {

    private String url;
    private String icon;
    private String title;
    private String intro;
    private String button_title;
    private String explain_title;
    private String explain_content;
    /**
     * Null when the reply has no result member, so check it before reading show.
     */
    private ResultInfo result;

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getExplain_title() {
        return explain_title;
    }

    public String getExplain_content() {
        return explain_content;
    }

    public ResultInfo getResult() {
        return result;
    }

    public static class ResultInfo {
        private String show;
        private String title;
        private String intro;
        /**
         * value is a string like every field here, so a numeric prize arrives as text.
         */
        private String value;
        private String footer;
        private String explain;

        public String getShow() {
            return show;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getValue() {
            return value;
        }

        public String getFooter() {
            return footer;
        }

        public String getExplain() {
            return explain;
        }
    }
}
