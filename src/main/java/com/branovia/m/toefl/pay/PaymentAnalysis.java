/*
 * Turns a JSON reply into a PaymentInfo by reading the "payment" object and copying its string
 * fields into setters. "amount" and "mid" are optional and set to null when absent, while every
 * other key is required. The "sdk" and "bank" arrays are merged into one PayInfo list only when
 * both are present. The result is created before parsing starts, so the method returns a non-null
 * object even after a JSONException, with only the fields set before the failure filled.
 */
package com.branovia.m.toefl.pay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAnalysis {
	public static PaymentInfo getPaymentinfo(String jsonstr) {
		PaymentInfo paymentInfo = null;
		try {
			paymentInfo = new PaymentInfo();
			JSONObject object = new JSONObject(jsonstr);
			JSONObject payment = object.getJSONObject("payment");
			// Checking has() first keeps getString from throwing on a missing key; a missing
			// required key throws and stops filling at that point.
			if(!payment.has("amount"))
				paymentInfo.setAmount(null);
			else
			    paymentInfo.setAmount(payment.getString("amount"));
			paymentInfo.setBalance(payment.getString("balance"));
			paymentInfo.setConfirm_url(payment.getString("confirm_url"));
			paymentInfo.setIsenough(payment.getString("isenough"));
			if(!payment.has("mid"))
				paymentInfo.setMid(null);
			else
			    paymentInfo.setMid(payment.getString("mid"));
			paymentInfo.setOrder_amt(payment.getString("order_amt"));
			paymentInfo.setOrder_id(payment.getString("order_id"));
			paymentInfo.setPayment_id(payment.getString("payment_id"));
			paymentInfo.setReturn_url(payment.getString("return_url"));
			paymentInfo.setUid(payment.getString("uid"));
			// If only one of the two arrays exists, payarray is set to null and neither array is
			// read.
			if (payment.has("sdk")&&payment.has("bank")) {
				ArrayList<PayInfo> payinfoarray = new ArrayList<PayInfo>();
				JSONArray jsonArray = payment.getJSONArray("sdk");
				int lenth = jsonArray.length();
				// sdk entries go first and bank entries after, in array order; for example, 2 sdk
				// and 3 bank give 5 items, with the sdk ones at indexes 0 and 1.
				for (int i = 0; i < lenth; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					PayInfo payInfo = new PayInfo();
					payInfo.setChannels(jsonObject.getString("channels"));
					payInfo.setDesc(jsonObject.getString("desc"));
					payInfo.setIcon(jsonObject.getString("icon"));
					payInfo.setMethod(jsonObject.getString("method"));
					payInfo.setName(jsonObject.getString("name"));
					payInfo.setUrl(jsonObject.getString("url"));
					payinfoarray.add(payInfo);
				}
				JSONArray banks = payment.getJSONArray("bank");
				int lenth1 = banks.length();
				// Each bank entry needs the same six keys as an sdk entry, or the whole list is
				// lost to the exception.
				for (int i = 0; i < lenth1; i++) {
					JSONObject jsonObject = banks.getJSONObject(i);
					PayInfo payInfo = new PayInfo();
					payInfo.setChannels(jsonObject.getString("channels"));
					payInfo.setDesc(jsonObject.getString("desc"));
					payInfo.setIcon(jsonObject.getString("icon"));
					payInfo.setMethod(jsonObject.getString("method"));
					payInfo.setName(jsonObject.getString("name"));
					payInfo.setUrl(jsonObject.getString("url"));
					payinfoarray.add(payInfo);
				}
				paymentInfo.setPayarray(payinfoarray);
			} else {
				paymentInfo.setPayarray(null);
			}
		} catch (JSONException e) {
			// The error is only printed, so the caller gets the partly filled object and cannot
			// tell that parsing failed.
			e.printStackTrace();
		}
		return paymentInfo;
	}
}
