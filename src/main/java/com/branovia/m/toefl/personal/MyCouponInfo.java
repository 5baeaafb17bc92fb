/*
 * Holds a coupon list of DataEntity items, each with expiry time, id, price, status and title
 * strings set through setters.
 */
package com.branovia.m.toefl.personal;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon list of apihome/mycoupon.
 */
public class MyCouponInfo {
	private String e;
	private String uid;
	/**
	 * Starts empty, so getData is non-null until setData replaces it; setData with null makes it
	 * null.
	 */
	private List<DataEntity> data = new ArrayList<DataEntity>();

	public void setE(String e) {
		this.e = e;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * id and status have setters only; expiretime, price and title can be read back.
	 */
	public static class DataEntity {
		private String expiretime;
		private String id;
		private String price;
		private String status;
		private String title;

		public String getExpiretime() {
			return expiretime;
		}

		public void setExpiretime(String expiretime) {
			this.expiretime = expiretime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
