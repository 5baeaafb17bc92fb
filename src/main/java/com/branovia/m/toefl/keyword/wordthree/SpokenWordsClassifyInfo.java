/*
 * Models one spoken-word page as the server sends it: an id, title, share text and link wrapping a
 * data object with the word, its English sample, Chinese gloss and meaning, and two lists of
 * recordings. audio holds the model reading with speaker avatar, length, time and link; myaudio
 * holds the learner's own uploads with their processing status. With no setters or constructors,
 * the fields can only be filled by reflection, as a JSON parser does, and are read-only
 * afterwards.
 */
package com.branovia.m.toefl.keyword.wordthree;

import java.util.List;

/**
 * One spoken word with its sample sentence, the model recording and the learner's own recording,
 * parsed by QNet.gsonR in SpokenWordsClassifyAty.
 */
public class SpokenWordsClassifyInfo {
    private String id;
    private String title;
    private String share_content;
    private String share_url;
    private DataEntity data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The body of the page; every value is kept as the string the server sent.
     */
    public static class DataEntity {
        private String words;
        private String en;
        private String zh;
        private String meaning;
        /**
         * Neither list is initialised here, so a list is null when its key is missing from the
         * reply.
         */
        private List<AudioEntity> audio;
        private List<MyaudioEntity> myaudio;

        public String getWords() {
            return words;
        }

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }

        public String getMeaning() {
            return meaning;
        }

        public List<AudioEntity> getAudio() {
            return audio;
        }

        public List<MyaudioEntity> getMyaudio() {
            return myaudio;
        }

        /** The model recording. */
        public static class AudioEntity {
            private String avatar;
            /**
             * duration and ctime stay strings as sent, so callers must parse them before doing
             * arithmetic or comparing them.
             */
            private String duration;
            private String ctime;
            private String url;

            public String getAvatar() {
                return avatar;
            }

            public String getDuration() {
                return duration;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUrl() {
                return url;
            }
        }

        /** The learner's last upload; status "converting" while the server transcodes it. */
        public static class MyaudioEntity {
            private String status;
            private String duration;
            private String ctime;
            private String url;

            public String getStatus() {
                return status;
            }

            public String getDuration() {
                return duration;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
