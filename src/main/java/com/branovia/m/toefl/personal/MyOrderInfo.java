/*
 * Plain holder for one order row with eleven string fields: id, price, product name and type,
 * status and its text, time labels, and three action URLs. Every field has a setter; status_text
 * and timename have no getters, so only the other nine can be read.
 */
package com.branovia.m.toefl.personal;

/**
 * One order of the user's order list (apihome/myorder).
 */
public class MyOrderInfo {
	/**
	 * closeorder, payurl and detailurl are stored as given; nothing here checks whether they are
	 * empty.
	 */
	private String closeorder;
	private String payurl;
	private String detailurl;
	private String id;
	private String price;
	private String product_name;
	private String product_type;
	/**
	 * The raw code and its display text are stored in separate fields, and this class does not
	 * keep them in step.
	 */
	private String status;
	private String status_text;
	private String time;
	private String timename;

	public String getCloseorder() {
		return closeorder;
	}

	public void setCloseorder(String closeorder) {
		this.closeorder = closeorder;
	}

	public String getPayurl() {
		return payurl;
	}

	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public String getId() {
		return id;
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

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimename(String timename) {
		this.timename = timename;
	}
}
