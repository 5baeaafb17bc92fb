package com.branovia.m.toefl.task.domain;

import android.text.TextUtils;

import com.branovia.m.toefl.base.domain.Jump;

/**
 * One study task. status is "1" for open and "2" for done; complete_url takes the new status as
 * its "action" when the learner ticks the task.
 */
public class Task {
    private String title;
    private String intro;
    private String status;
    private String product_type;
    private String url;
    private String complete_url;
    private Jump jump;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getStatus() {
        return status;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getUrl() {
        return url;
    }

    public String getComplete_url() {
        return complete_url;
    }

    public Jump getJump() {
        return jump;
    }

    /** The jump link is shown only when the server sent one with a title. */
    public boolean isShowJump() {
        return jump != null && !TextUtils.isEmpty(jump.getTitle());
    }

    /** The status a tick switches to: done for an open task, open for a done one. */
    public String getChangeStatus() {
        return "2".equals(status) ? "1" : "2";
    }

    public void changeStatus() {
        status = getChangeStatus();
    }
}
