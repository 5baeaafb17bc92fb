/*
 * Holds a titled list of recommended entries, each with an icon, name, intro and URL. There are
 * only getters, so Gson sets the fields by reflection, and any field is null if the response lacks
 * it.
 */
package com.branovia.m.toefl.personal;

import java.util.List;

/**
 * Recommended apps list, read by Gson.
 */
public class RecommendInfo {
	private String title;
	private List<DataEntity> data;

	public String getTitle() {
		return title;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String icon;
		private String name;
		private String intro;
		private String url;

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}

		public String getIntro() {
			return intro;
		}

		public String getUrl() {
			return url;
		}
	}
}
