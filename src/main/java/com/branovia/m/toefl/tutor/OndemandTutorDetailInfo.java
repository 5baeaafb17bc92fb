package com.branovia.m.toefl.tutor;

import java.util.ArrayList;

/**
 * A tutor's profile as OndemandTutorDetailAnalysis fills it: courses, recorded live classes and
 * skill tags.
 */
public class OndemandTutorDetailInfo {

	String name, image, description, viewpoint;
	final ArrayList<Course> coursedata = new ArrayList<Course>();
	final ArrayList<Course> liverecord = new ArrayList<Course>();
	final ArrayList<OndemandTutorSkillsInfo> tags = new ArrayList<OndemandTutorSkillsInfo>();

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public String getViewpoint() {
		return viewpoint;
	}

	public ArrayList<Course> getCoursedata() {
		return coursedata;
	}

	public ArrayList<Course> getLiverecord() {
		return liverecord;
	}

	public ArrayList<OndemandTutorSkillsInfo> getTags() {
		return tags;
	}

	/** A course or recording of the tutor; detailurl is its OndemandCourseItemAty address. */
	public static class Course {
		String title, watchnum, detailurl;

		public String getTitle() {
			return title;
		}

		public String getWatchnum() {
			return watchnum;
		}

		public String getDetailurl() {
			return detailurl;
		}
	}
}
