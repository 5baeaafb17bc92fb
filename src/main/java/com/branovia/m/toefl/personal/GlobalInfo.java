/*
 * Write-only paging holder: five string fields with setters and no getters, so nothing outside the
 * class can read them back.
 */
package com.branovia.m.toefl.personal;

/**
 * Paging block ("global") of the live and order list responses.
 */
public class GlobalInfo {
	/**
	 * Page counters are kept as strings, not numbers, exactly as received.
	 */
	private String curr_page;
	private String next;
	private String pages;
	private String prev;
	private String rows;

	public void setCurr_page(String curr_page) {
		this.curr_page = curr_page;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setPrev(String prev) {
		this.prev = prev;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}
}
