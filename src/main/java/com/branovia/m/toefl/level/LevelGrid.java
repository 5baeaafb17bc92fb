package com.branovia.m.toefl.level;

/**
 * One choice of a level questionnaire grid (grade, year, month) and whether it is ticked.
 */
public class LevelGrid {
    private String content;
    private boolean checked;

    public LevelGrid(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
