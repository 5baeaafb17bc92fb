/*
 * Holds the question list for a study session: a title, a submiturl, slices, e, m and a list of
 * words. Each word carries its spelling, phonetics, sound URLs, translations and its tests.
 * WordKey reads each word's review flag and tests to plan its order of question types.
 * Voice2CnFragment reads tag, eng_sound and each test's tip and options. Every value is a String
 * or a list of them, and none is parsed here.
 */
package com.branovia.m.toefl.keyword.study;

import java.util.List;

/**
 * 获取题目列表的接口
 */
public class WordExecListInfo {
    /**
     * Has no getter or setter in this class.
     */
    private String uid;

    private String title;

    private String submiturl;

    private String slices;

    private String e;
    private String m;

    /**
     * One entry per word. getData returns this same list, not a copy.
     */
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubmiturl() {
        return submiturl;
    }

    public void setSubmiturl(String submiturl) {
        this.submiturl = submiturl;
    }

    public String getSlices() {
        return slices;
    }

    public void setSlices(String slices) {
        this.slices = slices;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Voice2CnFragment adds this to the category label only when it is not empty.
         */
        private String tag;//Tag of this word.
        /**
         * WordKey compares it with "1". On a match the word starts at status 1 instead of 0, and
         * any other value, null included, keeps 0.
         */
        private String review;//是否能跳过听音测试

        private String id; // the word id
        private String categoryid;
        private String word;
        private String additional;
        private String eng_phonetic;
        private String usa_phonetic;
        /**
         * Voice2CnFragment plays this sound, and hides the play button only when the value is
         * exactly the empty string.
         */
        private String eng_sound;
        private String usa_sound;
        private String illustration;
        private List<String> trans;
        /**
         * WordKey fills one slot per mod from this list. When two tests share a mod, the later one
         * wins.
         */
        private List<TestingEntity> testing;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIllustration() {
            return illustration;
        }

        public void setIllustration(String illustration) {
            this.illustration = illustration;
        }

        public String getReview() {
            return review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public void setEng_phonetic(String eng_phonetic) {
            this.eng_phonetic = eng_phonetic;
        }

        public void setUsa_phonetic(String usa_phonetic) {
            this.usa_phonetic = usa_phonetic;
        }

        public void setEng_sound(String eng_sound) {
            this.eng_sound = eng_sound;
        }

        public void setUsa_sound(String usa_sound) {
            this.usa_sound = usa_sound;
        }

        public void setTrans(List<String> trans) {
            this.trans = trans;
        }

        public void setTesting(List<TestingEntity> testing) {
            this.testing = testing;
        }

        public String getId() {
            return id;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getWord() {
            return word;
        }

        public String getAdditional() {
            return additional;
        }

        public String getEng_phonetic() {
            return eng_phonetic;
        }

        public String getUsa_phonetic() {
            return usa_phonetic;
        }

        public String getEng_sound() {
            return eng_sound;
        }

        public String getUsa_sound() {
            return usa_sound;
        }

        public List<String> getTrans() {
            return trans;
        }

        public List<TestingEntity> getTesting() {
            return testing;
        }

        /**
         * One question for a word. mod picks the WordKey slot: enzh 1, zhen 2, audioen 3, write 4,
         * synonyms 5 and active 6. Any other mod is ignored.
         */
        public static class TestingEntity {
            private String mod;
            private String quest;
            /**
             * Shown above the options in Voice2CnFragment.
             */
            private String tip;
            /**
             * The option strings. WordKey shuffles this list in place, so the order seen through
             * this object changes after a WordKey is built. Voice2CnFragment splits each entry on
             * "_" and shows the first part.
             */
            private List<String> list;

            public void setMod(String mod) {
                this.mod = mod;
            }

            public void setQuest(String quest) {
                this.quest = quest;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public void setList(List<String> list) {
                this.list = list;
            }

            public String getMod() {
                return mod;
            }

            public String getQuest() {
                return quest;
            }

            public String getTip() {
                return tip;
            }

            public List<String> getList() {
                // Returns the live list, which is what lets WordKey's shuffle reorder the options
                // held here.
                return list;
            }
        }
    }
}
