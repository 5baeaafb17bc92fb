package com.branovia.m.toefl.task.domain;

/**
 * One entry of a task list; the task itself is under "task".
 */
public class TaskWrapper {
    private Task task;

    public Task getTask() {
        return task;
    }
}
