package com.branovia.m.toefl.personal;

/**
 * One favourite (apihome/myfav): type "live" or "course", the page it opens and the URL that
 * removes it.
 */
public class MyfavInfo {
	private String title;
	private String type;
	private String detailurl;
	private String cancel;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
}
