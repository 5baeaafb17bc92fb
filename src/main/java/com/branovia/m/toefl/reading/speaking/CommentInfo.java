/*
 * Holds the answers other learners gave to one speaking task. Each DataEntity carries the author's
 * name, avatar, profile and identity, the answer's url, duration and time, its like fields and
 * reply_url. It also holds a list of RepliesEntity items with their own author, audio and text
 * fields. Every value is kept as a string as received, except startnum, which is an int.
 */
package com.branovia.m.toefl.reading.speaking;

import java.util.List;

/**
 * Other learners' answers to one speaking task, each with its likes and replies.
 */
public class CommentInfo {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * No field is initialised here, so any value absent from the source data stays null, or 0
         * for startnum.
         */
        private String username;
        private String duration;
        private String ctime;
        private String recommend;
        /**
         * Together with isstar, this is one of only two fields with a setter, so they are the only
         * values that can change after parsing; star has no setter.
         */
        private int startnum;
        private String isstar;
        private String star;
        private String reply_url;
        private String url;
        private String identity;
        private String avatar;
        private String profile;
        private String itemtype;
        private List<RepliesEntity> replies;

        public String getUsername() {
            return username;
        }

        public String getDuration() {
            return duration;
        }

        public String getCtime() {
            return ctime;
        }

        public String getRecommend() {
            return recommend;
        }

        public int getStartnum() {
            return startnum;
        }

        /**
         * This only stores the number. Nothing here keeps it in step with isstar, so a caller that
         * changes one must update the other itself.
         */
        public void setStartnum(int startnum) {
            this.startnum = startnum;
        }

        public String getIsstar() {
            return isstar;
        }

        public void setIsstar(String isstar) {
            this.isstar = isstar;
        }

        public String getStar() {
            return star;
        }

        public String getReply_url() {
            return reply_url;
        }

        public String getUrl() {
            return url;
        }

        public String getIdentity() {
            return identity;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProfile() {
            return profile;
        }

        public String getItemtype() {
            return itemtype;
        }

        public List<RepliesEntity> getReplies() {
            return replies;
        }

        /**
         * A reply has both an audio field and a content field, so it can hold a voice reply, a
         * text reply or both, each with its own author and time.
         */
        public static class RepliesEntity {
            private String id;
            private String uid;
            private String username;
            private String avatar;
            private String identity;
            private String itemtype;
            private String ctime;
            private String title;
            private String audio;
            private String content;
            private String duration;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getIdentity() {
                return identity;
            }

            public String getItemtype() {
                return itemtype;
            }

            public String getCtime() {
                return ctime;
            }

            public String getTitle() {
                return title;
            }

            public String getAudio() {
                return audio;
            }

            public String getContent() {
                return content;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
