/*
 * Read-only holder for one quiz set: a title, an exam url and its questions. Each question has an
 * id, an HTML guide and question, and a list of answer choices.
 */
package com.branovia.m.toefl.words;

import java.util.List;

/**
 * One quiz set: its questions and the url the answers are posted to.
 */
public class WordsItemInfo {
    private String title;
    private String examurl;
    private List<QuestionEntity> question;

    public String getTitle() {
        return title;
    }

    public String getExamurl() {
        return examurl;
    }

    public List<QuestionEntity> getQuestion() {
        return question;
    }

    /** guide and question are HTML. */
    public static class QuestionEntity {
        private String id;
        private String guide;
        private String question;
        /**
         * Which choice is right is marked on each AnswerEntity, not on the question, so a question
         * can be checked only by scanning its choices.
         */
        private List<AnswerEntity> answer;

        public String getId() {
            return id;
        }

        public String getGuide() {
            return guide;
        }

        public String getQuestion() {
            return question;
        }

        public List<AnswerEntity> getAnswer() {
            return answer;
        }

        /** correct is "1" for the right answer, "0" otherwise. */
        public static class AnswerEntity {
            private String id;
            private String answer;
            /**
             * correct is kept as a string, so checks must compare it with "1" instead of reading
             * it as a boolean.
             */
            private String correct;

            public String getId() {
                return id;
            }

            public String getAnswer() {
                return answer;
            }

            public String getCorrect() {
                return correct;
            }
        }
    }
}
