/*
 * Read-only holder for one writing task: a title and a DataEntity with the reading passage, audio
 * address, question, model essay, previously saved answer and save url. ExampleEntity's four
 * fields are the same values ModelEssayAty reads as extras.
 */
package com.branovia.m.toefl.writing;

/**
 * One TPO writing task: reading text, lecture audio, question, model essay (may be null), the
 * answer saved before and the url answers are saved to.
 */
public class WritingAllInfo {

    private String title;
    private DataEntity data;

    public String getTitle() {
        return title;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String reading;
        private String audio;
        private String question;
        /**
         * Callers must test example for null before offering the model essay screen.
         */
        private ExampleEntity example;
        private String history;
        private String url;

        public String getReading() {
            return reading;
        }

        public String getAudio() {
            return audio;
        }

        public String getQuestion() {
            return question;
        }

        public ExampleEntity getExample() {
            return example;
        }

        public String getHistory() {
            return history;
        }

        public String getUrl() {
            return url;
        }

        public static class ExampleEntity {
            private String title;
            /**
             * parse holds the essay body as HTML, the form in which ModelEssayAty renders it.
             */
            private String parse;
            private String creator;
            private String ctime;

            public String getTitle() {
                return title;
            }

            public String getParse() {
                return parse;
            }

            public String getCreator() {
                return creator;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
