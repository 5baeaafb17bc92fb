package com.branovia.m.toefl.words;

import java.util.List;

/**
 * The learner's wrong quiz questions with their answers; restudyurl loads them as a quiz set.
 */
public class ReviewWrongWordsInfo {
    private String restudyurl;
    private List<QuestionEntity> question;

    public String getRestudyurl() {
        return restudyurl;
    }

    public List<QuestionEntity> getQuestion() {
        return question;
    }

    /** guide and question are HTML, answer is plain text. */
    public static class QuestionEntity {
        private String guide;
        private String question;
        private String answer;

        public String getGuide() {
            return guide;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
