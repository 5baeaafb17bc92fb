package com.branovia.m.toefl.personal;

/**
 * One learning-history entry (apihome/history), read by Gson; a null entry is a date header row.
 */
public class MyhistoryInfo {
	private String title;
	private String percent;
	private String leave_time;
	private String skillicon;
	private String detailurl;

	public String getTitle() {
		return title;
	}

	public String getPercent() {
		return percent;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public String getSkillicon() {
		return skillicon;
	}

	public String getDetailurl() {
		return detailurl;
	}
}
