/*
 * Plain holder for a start time, an end time, a log type and a list of ResultEntity rows, all kept
 * as strings with matching getters and setters. Unlike ExerciseInfo, it is not Parcelable, so it
 * cannot go into an Intent or Bundle as is.
 */
package com.branovia.m.toefl.reading;

import java.util.List;

public class ExercisePostInfo {

    private String startTime;
    private String endTime;
    private String logType;

    /**
     * Null until setResult is called; getResult returns the same list object it was given.
     */
    private List<ResultEntity> result;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLogType() {
        return logType;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * One row per question. topicid, classify and types share their names with
     * ExerciseInfo.DataEntity fields, and isRight is a String rather than a boolean, so whatever
     * fills it decides its text form.
     */
    public static class ResultEntity {
        private String topicid;
        private String questionid;
        private String questiontype;
        private String classify;
        private String myAnswer;
        private String isRight;

        private String types;

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
        }

        public void setQuestiontype(String questiontype) {
            this.questiontype = questiontype;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public void setIsRight(String isRight) {
            this.isRight = isRight;
        }

        public String getTopicid() {
            return topicid;
        }

        public String getQuestionid() {
            return questionid;
        }

        public String getQuestiontype() {
            return questiontype;
        }

        public String getClassify() {
            return classify;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public String getIsRight() {
            return isRight;
        }
    }
}
