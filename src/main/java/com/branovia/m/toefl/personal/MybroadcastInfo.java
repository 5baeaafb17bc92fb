/*
 * Plain holder for one live-class row with fifteen string fields. Every field has a setter, but
 * only beginend, detailurl, status, status_text and title have getters, so the start and end
 * times, button, countdown, tutor, problem and icon values are stored yet cannot be read from
 * outside.
 */
package com.branovia.m.toefl.personal;

/**
 * One live class of the user's live list (apihome/mylive).
 */
public class MybroadcastInfo {
	/**
	 * Kept as its own string alongside begintime and endtime; nothing here derives one from the
	 * others.
	 */
	private String beginend;
	private String begintime;
	private String btn;
	private String btn_text;
	/**
	 * Stored as a string, not a number, so any timer has to parse it first.
	 */
	private String countdown;
	private String detailurl;
	private String endtime;
	private String id;
	private String problem;
	private String skillicon;
	private String status;
	/**
	 * status and status_text are separate fields, and this class does not keep them consistent.
	 */
	private String status_text;
	private String title;
	private String tutoravatar;
	private String tutorurl;

	public String getBeginend() {
		return beginend;
	}

	public void setBeginend(String beginend) {
		this.beginend = beginend;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public void setBtn(String btn) {
		this.btn = btn;
	}

	public void setBtn_text(String btn_text) {
		this.btn_text = btn_text;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public void setSkillicon(String skillicon) {
		this.skillicon = skillicon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_text() {
		return status_text;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTutoravatar(String tutoravatar) {
		this.tutoravatar = tutoravatar;
	}

	public void setTutorurl(String tutorurl) {
		this.tutorurl = tutorurl;
	}
}
