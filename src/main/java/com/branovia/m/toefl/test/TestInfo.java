/*
 * Holds a parsed diagnostic test: its title, banner, the url that takes submitted answers, the
 * last result, three survey choice lists, and the words and grammar sections. Each section extends
 * a shared rules type (guide, duration, title and rule lines) and adds its own question list. Each
 * question holds options with an id, text and correct flag. Lists start empty and are returned
 * live for a parser to fill. The last, words and grammar members stay null until set, and
 * TSGrammarFragment checks grammar for null before use.
 */
package com.branovia.m.toefl.test;

import java.util.ArrayList;

/**
 * The diagnostic test, filled by TestInfoAnalysis: the last result, the survey choices, and the
 * words and grammar sections with their questions. examurl takes the chosen answers.
 */
public class TestInfo {
    private String uid;
    private String title;
    /**
     * TSGrammarFragment.submit posts the comma-joined words and grammar answer ids here.
     */
    private String examurl;
    private String banner;
    private last last;
    private words words;
    private grammar grammar;
    /**
     * The type is capitalised because goto is a reserved word in Java, so a lowercase class of
     * that name would not compile.
     */
    private ArrayList<Goto> gotoArrayList = new ArrayList<>();
    private ArrayList<score> scoreArrayList = new ArrayList<>();
    private ArrayList<time> timeArrayList = new ArrayList<>();

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExamurl() {
        return examurl;
    }

    public void setExamurl(String examurl) {
        this.examurl = examurl;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public last getLast() {
        return last;
    }

    public void setLast(last last) {
        this.last = last;
    }

    public words getWords() {
        return words;
    }

    public void setWords(words words) {
        this.words = words;
    }

    public grammar getGrammar() {
        return grammar;
    }

    public void setGrammar(grammar grammar) {
        this.grammar = grammar;
    }

    public ArrayList<Goto> getGotoArrayList() {
        return gotoArrayList;
    }

    public ArrayList<score> getScoreArrayList() {
        return scoreArrayList;
    }

    public ArrayList<time> getTimeArrayList() {
        return timeArrayList;
    }

    /** The last result: id "0" means none yet; detail is the url of the full report. */
    public static class last {
        private String id;
        private String detail;
        private String q1_result;
        private String q2_result;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getQ1_result() {
            return q1_result;
        }

        public void setQ1_result(String q1_result) {
            this.q1_result = q1_result;
        }

        public String getQ2_result() {
            return q2_result;
        }

        public void setQ2_result(String q2_result) {
            this.q2_result = q2_result;
        }
    }

    /** A survey choice; score and time are the same shape. */
    public static class Goto {
        private String id;
        private String name;
        private String bgcolor;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }
    }

    /**
     * score and time declare nothing of their own; they only give the same id, name and bgcolor
     * fields separate types.
     */
    public static class score extends Goto {
    }

    public static class time extends Goto {
    }

    /** A section's rules: guide text, howlong in seconds, title and the rule lines in spec. */
    static class section {
        private String guide;
        /**
         * Kept as text, so callers convert it to a number of seconds themselves.
         */
        private String howlong;
        private String title;
        private ArrayList<String> spec = new ArrayList<>();

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getHowlong() {
            return howlong;
        }

        public void setHowlong(String howlong) {
            this.howlong = howlong;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<String> getSpec() {
            return spec;
        }
    }

    public static class words extends section {
        private ArrayList<question> words_question = new ArrayList<>();

        public ArrayList<question> getWords_question() {
            return words_question;
        }
    }

    public static class grammar extends section {
        private ArrayList<question> grammar_question = new ArrayList<>();

        public ArrayList<question> getGrammar_question() {
            return grammar_question;
        }
    }

    /**
     * Options keep the order the parser added them in, and TSGrammarFragment letters them A–D in
     * that order.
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
        private String correct;

        /**
         * TSGrammarFragment adds this id to the chosen list when its option is tapped.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }
    }
}
