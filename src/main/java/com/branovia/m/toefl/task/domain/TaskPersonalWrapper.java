package com.branovia.m.toefl.task.domain;

import java.util.List;

/**
 * The custom task plans shown by TaskPersonalAty; each row's url opens its tasks.
 */
public class TaskPersonalWrapper {
    private String title;
    private String intro;
    private List<TaskGuide> data;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<TaskGuide> getData() {
        return data;
    }
}
