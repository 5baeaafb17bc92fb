package com.branovia.m.toefl.tutor;

import java.util.ArrayList;

/**
 * An on-demand course as OndemandCourseItemAnalysis fills it. btn is "learn", "buy" or "receive";
 * buy and receive are the order and claim URLs, addfav the favourite URL ("" once favourited), url
 * the tutor's detail page.
 */
public class OndemandCourseItemInfo {

	String image, title, summary, btn, btn_text, buy, price_text, expert, receive, addfav;
	String tutorName, tutorDescription, tutorImage, url;
	final ArrayList<CourseItem> courseItem = new ArrayList<CourseItem>();
	final ArrayList<CourseItem> tryCourses = new ArrayList<CourseItem>();

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getBtn() {
		return btn;
	}

	public String getBtn_text() {
		return btn_text;
	}

	public String getBuy() {
		return buy;
	}

	public String getPrice_text() {
		return price_text;
	}

	public String getExpert() {
		return expert;
	}

	public String getReceive() {
		return receive;
	}

	public String getAddfav() {
		return addfav;
	}

	public String getTutorName() {
		return tutorName;
	}

	public String getTutorDescription() {
		return tutorDescription;
	}

	public String getTutorImage() {
		return tutorImage;
	}

	public String getUrl() {
		return url;
	}

	public ArrayList<CourseItem> getCourseItem() {
		return courseItem;
	}

	public ArrayList<CourseItem> getTryCourses() {
		return tryCourses;
	}

	/** One video of the course (or of its trial list): vid and albumid go into the watch log. */
	public static class CourseItem {
		String title, duration, url, vid, albumid;

		public String getTitle() {
			return title;
		}

		public String getDuration() {
			return duration;
		}

		public String getUrl() {
			return url;
		}

		public String getVid() {
			return vid;
		}

		public String getAlbumid() {
			return albumid;
		}
	}
}
