/*
 * Models the menu as two levels: a list of menus entries, each owning its own list of sub items,
 * both with method, title, type, api and mark strings. The lists are created empty and exposed
 * only through getters, with no setters, so whoever builds a MyInfo adds entries to the returned
 * lists in place. uid and identity can be set but not read back.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;

/**
 * The "Me" menu of apihome/index: top-level menus (a null entry starts each group), each with its
 * sub-menu items.
 */
public class MyInfo {
	private String uid;
	private String identity;
	/**
	 * No setter replaces this list, so every getMenusArrayList call returns the same live object
	 * and changes made through it show up in later calls.
	 */
	private ArrayList<menus> menusArrayList = new ArrayList<menus>();

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public ArrayList<menus> getMenusArrayList() {
		return menusArrayList;
	}

	/**
	 * Has an icon field that sub lacks; otherwise the two share the same string fields.
	 */
	public static class menus {
		private String method;
		private String title;
		private String type;
		private String icon;
		private String api;
		private String mark;
		/**
		 * Each menus entry owns its sub list; it starts empty, so a menu with no sub-items yields
		 * an empty list, not null.
		 */
		private ArrayList<sub> subArrayList = new ArrayList<sub>();

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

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

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getApi() {
			return api;
		}

		public void setApi(String api) {
			this.api = api;
		}

		public String getMark() {
			return mark;
		}

		public void setMark(String mark) {
			this.mark = mark;
		}

		public ArrayList<sub> getSubArrayList() {
			return subArrayList;
		}
	}

	/**
	 * Declared directly inside MyInfo, not inside menus, so it is referred to as MyInfo.sub.
	 */
	public static class sub {
		private String method;
		private String title;
		private String type;
		private String api;
		private String mark;

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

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

		public String getApi() {
			return api;
		}

		public void setApi(String api) {
			this.api = api;
		}

		public String getMark() {
			return mark;
		}

		public void setMark(String mark) {
			this.mark = mark;
		}
	}
}
