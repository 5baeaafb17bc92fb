package com.branovia.m.toefl.level.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The level-test report. info holds the right count, the target score and the time taken, each as
 * element 0 of its list; detail holds one section per part of the test.
 */
public class LevelResult implements Serializable {
    private String result;
    private String describe;
    private List<List<String>> info;
    private List<AnswerResult> detail;

    public String getResult() {
        return result;
    }

    public String getDescribe() {
        return describe;
    }

    public List<List<String>> getInfo() {
        return info;
    }

    public List<AnswerResult> getDetail() {
        return detail;
    }
}
