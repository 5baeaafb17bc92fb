/*
 * Holds a parsed answer sheet as two question lists, words and grammar, where each question holds
 * its options with their text and status. The lists start empty and the getters return them live,
 * so a parser fills them by adding to the returned lists; there are no list setters.
 */
package com.branovia.m.toefl.test;

import java.util.ArrayList;

/**
 * The answer sheet of a diagnostic test, filled by TSAnswerAnalysis: each question with its
 * options, where an option's status tells whether it is right and whether it was chosen.
 */
public class TSAnswerInfo {
    private String uid;
    private ArrayList<question> words_questionArray = new ArrayList<>();
    private ArrayList<question> grammar_questionArray = new ArrayList<>();

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ArrayList<question> getWords_questionArray() {
        return words_questionArray;
    }

    public ArrayList<question> getGrammar_questionArray() {
        return grammar_questionArray;
    }

    /**
     * Its option list starts empty and is returned live for the parser to fill in reply order;
     * that order becomes the A–D lettering on screen.
     */
    public static class question {
        private String id;
        private String content;
        private ArrayList<answer> answerArrayList = new ArrayList<>();

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<answer> getAnswerArrayList() {
            return answerArrayList;
        }
    }

    public static class answer {
        private String id;
        private String answer;
        /**
         * TSAnswerAty reads "1" as the right option and "2" as a wrong choice; any other value is
         * drawn unmarked.
         */
        private String status;

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
