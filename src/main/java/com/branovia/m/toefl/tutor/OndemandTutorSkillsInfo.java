package com.branovia.m.toefl.tutor;

/**
 * One tutor skill tag: its colour ("r,g,b"), order, name and the URL listing its tutors.
 */
public class OndemandTutorSkillsInfo {

	private String color;
	private int index;
	private String listurl;
	private String name;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getListurl() {
		return listurl;
	}

	public void setListurl(String listurl) {
		this.listurl = listurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
