/*
 * Holds the answers collected across the level-test screens in one lazily created, process-wide
 * instance, which those screens also post on EventBus as the signal to close. Screens write the
 * fields through the setters, and release drops the instance so the next getInstance builds an
 * empty one. getTargetTime and getMonthReal turn the chosen year and month labels into a
 * yyyy-MM-01 date string.
 */
package com.branovia.m.toefl.level;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LevelEvent {
    private static LevelEvent mInstance;

    // 是否考过托福
    private boolean hasTest;
    // 上次考试成绩
    private String lastScore;
    // 目标成绩
    private String targetScore;
    // 年级
    private String grade;
    // 目标考试的年份
    private String year;
    // 目标考试的月份
    private String month;

    private LevelEvent() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LevelEvent getInstance() {
        if (null == mInstance) {
            synchronized (LevelEvent.class) {
                if (null == mInstance) {
                    mInstance = new LevelEvent();
                }
            }
        }
        return mInstance;
    }

    public boolean isHasTest() {
        return hasTest;
    }

    public void setHasTest(boolean hasTest) {
        this.hasTest = hasTest;
    }

    public String getLastScore() {
        return lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    public String getTargetScore() {
        return targetScore;
    }

    public void setTargetScore(String targetScore) {
        this.targetScore = targetScore;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void release() {
        mInstance = null;
    }

    public String getHasTest() {
        return hasTest ? "考过" : "没考过";
    }

    /**
     * Year "今年" uses the current year and "明年" uses the next one. For example, month "3月" with
     * year "明年" gives next year's four digits followed by -03-01. Year "没想好" returns the fixed
     * string 1970-01-01 whatever the month is, and an empty month leaves just the year.
     */
    public String getTargetTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if ("今年".equals(year)) {
            stringBuilder.append(getNowYear());
        }
        if ("明年".equals(year)) {
            stringBuilder.append(getNextYear());
        }
        if ("没想好".equals(year)) {
            return "1970-01-01";
        } else {
            if (!TextUtils.isEmpty(month)) {
                stringBuilder.append("-");
                stringBuilder.append(getMonthReal());
                stringBuilder.append("-01");
            }
        }
        return stringBuilder.toString();
    }

    private String getNowYear() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    private String getNextYear() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        return dateFormat.format(calendar.getTime());
    }

    private String getMonthReal() {
        String monthString = "";
        if (!TextUtils.isEmpty(month)) {
            // The 月 suffix is stripped before parsing, then single digits are zero-padded: "9月"
            // gives "09" and "12月" gives "12".
            int monthReal = Integer.parseInt(month.replace("月", ""));
            monthString = monthReal <= 9 ? "0" + monthReal : String.valueOf(monthReal);
        }
        return monthString;
    }

    public boolean isAdvance() {
        return "没想好".equals(year);
    }
}
