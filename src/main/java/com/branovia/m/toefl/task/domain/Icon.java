/*
 * Holds a task's two icon URLs and returns one of them for a given task type.
 */
package com.branovia.m.toefl.task.domain;

public class Icon {
	private String word;
	private String listen;
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getListen() {
		return listen;
	}
	public void setListen(String listen) {
		this.listen = listen;
	}
	/**
	 * Null or any type besides "word" and "listen" yields an empty string, not null.
	 */
	public String getIconUrl(String taskType){
		return "word".equals(taskType) ? getWord() :
			"listen".equals(taskType) ? getListen() : "";
	}
}
