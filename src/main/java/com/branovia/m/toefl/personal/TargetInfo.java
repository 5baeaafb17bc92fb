/*
 * Holds a target's display text and id. Only the content can be read back, because the id has a
 * setter but no getter.
 */
package com.branovia.m.toefl.personal;

/**
 * One study target from apihome/getintent.
 */
public class TargetInfo {
	private String content;
	private String id;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}
}
