/*
 * Holds the user's notices as a list of data items, each with title, content, creation time and
 * status strings.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;

/**
 * The notices of the user's message list.
 */
public class MyMessageInfo {
	private String uid;
	/**
	 * Created empty with no setter, so items are added in place through getDataArrayList.
	 */
	private ArrayList<data> dataArrayList = new ArrayList<data>();

	public void setUid(String uid) {
		this.uid = uid;
	}

	public ArrayList<data> getDataArrayList() {
		return dataArrayList;
	}

	public static class data {
		private String title;
		private String content;
		private String ctime;
		private String status;

		/**
		 * Has a setter but no getter, so a notice's title cannot be read back from this class.
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
