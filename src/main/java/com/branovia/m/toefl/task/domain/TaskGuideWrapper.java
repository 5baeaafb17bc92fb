/*
 * Holds a list title and its TaskGuide rows, each carrying its own local choiced flag.
 */
package com.branovia.m.toefl.task.domain;

import java.util.List;

/**
 * The study-guide list shown by TaskGuideAty.
 */
public class TaskGuideWrapper {
    private String title;
    private List<TaskGuide> data;

    public String getTitle() {
        return title;
    }

    public List<TaskGuide> getData() {
        return data;
    }
}
