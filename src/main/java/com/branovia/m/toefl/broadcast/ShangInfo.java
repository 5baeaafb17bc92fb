/*
 * Holds a balance string and a list of ShangDataInfo entries, which ShangPopupWindow reads to show
 * the balance text and fill its grid.
 */
package com.branovia.m.toefl.broadcast;

import java.util.ArrayList;

public class ShangInfo {
	private String gxb_balance;
	private ArrayList<ShangDataInfo> shangdataarraylist;
	public String getGxb_balance() {
		return gxb_balance;
	}
	public void setGxb_balance(String gxb_balance) {
		this.gxb_balance = gxb_balance;
	}
	public ArrayList<ShangDataInfo> getShangdataarraylist() {
		return shangdataarraylist;
	}
	public void setShangdataarraylist(ArrayList<ShangDataInfo> shangdataarraylist) {
		this.shangdataarraylist = shangdataarraylist;
	}
	
}
