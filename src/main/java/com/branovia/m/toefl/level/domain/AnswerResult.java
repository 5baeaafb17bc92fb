/*
 * One report section of title, intro and description; it is Serializable so that LevelResult,
 * which holds a list of these, can be serialized whole.
 */
package com.branovia.m.toefl.level.domain;

import java.io.Serializable;

/**
 * One section of the level-test report.
 */
public class AnswerResult implements Serializable {
    private String title;
    private String intro;
    private String describe;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getDescribe() {
        return describe;
    }
}
