/*
 * Maps the recommend reply as Gson fills it: data holds one lottery entry and a list of
 * recommended courses, all exposed through getters only. Any member missing from the JSON leaves
 * its field null, so callers need to check data, lottery and records before using them.
 */
package com.branovia.m.toefl.broadcast.luckydraw;

import java.util.List;

/**
 * The live room's recommend_url reply, read by Gson: the lottery entry and the recommended courses.
 */
public class LiveRoomRecommend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no lottery member.
         */
        private LotteryBean lottery;
        /**
         * Courses come in server order; an empty JSON array gives an empty list and a missing one
         * gives null.
         */
        private List<RecordsBean> records;

        public LotteryBean getLottery() {
            return lottery;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /** show "off" hides the lottery entry; url is where the draw is posted. */
        public static class LotteryBean {
            private String url;
            private String show;
            private String title;
            private String intro;

            public String getUrl() {
                return url;
            }

            public String getShow() {
                return show;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }
        }

        /** A recommended course; a tap routes product_type + url through PageIndexUtils. */
        public static class RecordsBean {
            private String image;
            private String title;
            private String intro;
            private String button;
            private String tag_img;
            private String bgimage;
            private String tag;
            /**
             * This is the same pair as Jump's product_type and url, so a recommended course opens
             * exactly like any other server link.
             */
            private String product_type;
            private String url;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getButton() {
                return button;
            }

            public String getTag_img() {
                return tag_img;
            }

            public String getBgimage() {
                return bgimage;
            }

            public String getTag() {
                return tag;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
