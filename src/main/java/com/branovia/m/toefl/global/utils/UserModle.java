/*
 * Derives the current user's id, login state, name and avatar address from the "U" cookie in the
 * process-wide cookie store. Every getter goes through getUriQueryString, which finds that cookie
 * and URL-decodes its value into "key=value" pairs joined by "&". Instances come from a lazily
 * created singleton.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserModle {
	private static UserModle instance = null;
	private SharedPreferences cookiePrefs = null;

	private UserModle() {

	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass.
	 */
	public static UserModle getInstance(Context context) {
		if (instance == null) {
			instance = new UserModle(context);
		}

		return instance;
	}

	private UserModle(Context context) {
		cookiePrefs = context.getSharedPreferences(
				"CookiePrefsFile", Context.MODE_PRIVATE);
	}

	// Reads the ID parameter from the decoded "U" cookie
	public int getUserid() {
		// Stays 0 when there is no "U" cookie or no ID pair, so isLogin reports false; with
		// several ID pairs the last one wins because the loop never stops early.
		int id = 0;

		String query = getUriQueryString();
		if (query != null) {
			String[] params_new = query.split("&");
			for (String param : params_new) {
				if (param.startsWith("ID=")) {
					String pa = param.replace("ID=", "");
					id = Integer.parseInt(pa);
				}
			}
		}

		return id;
	}

	public boolean isLogin() {

		int uid = getUserid();
		return (uid > 0);
	}

	public String getUsername() {
		String username = "";
		String cookie_U = getUriQueryString();
		// Each pair is split on "=" and the first "UN" pair is taken; its value is URL-decoded
		// again on top of the decoding done in getUriQueryString.
		if (!TextUtils.isEmpty(cookie_U)) {
			try {
				String[] userinfo_u = TextUtils.split(
						URLDecoder.decode(cookie_U, "utf-8"), "&");
				int lenth_u = userinfo_u.length;
				for (int i = 0; i < lenth_u; i++) {
					String[] userid = TextUtils.split(userinfo_u[i], "=");
					if (userid[0].equals("UN")) {
						username = URLDecoder.decode(userid[1], "utf-8");
						break;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return username;
	}

	private String getUriQueryString() {
		// Requires the default CookieHandler to be a CookieManager backed by a
		// PersistentCookieStore, otherwise the casts throw ClassCastException.
		PersistentCookieStore cookieStore = (PersistentCookieStore) ((CookieManager) CookieHandler.getDefault())
				.getCookieStore();
		String value = null;

		List<HttpCookie> cookies = cookieStore.getCookies();
		for (HttpCookie cookie : cookies) {

			if ("U".equals(cookie.getName())) {
				value = cookie.getValue();
				break;
			}
		}

		return value == null ? null : URLDecoder.decode(value);
	}

	public String getAvatar(int uid) {
		// Avatars are grouped by uid modulo 100, so uid 12345 maps to folder 45 and file
		// 12345m.jpg.
		return "http://avatars.example/v/avatar/" + uid % 100 + "/" + uid
				+ "m.jpg";
	}

	/**
	 * 获取头像图片
	 */
	public String getAvatar() {
		int uid = getUserid();
		return getAvatar(uid);
	}

	/**
	 * 获取头像图片 针对头像同一个地址 但更换了头像不能立刻刷新 需要加现在时间 样式如
	 * http://.....jpg?_t=1425364995
	 * 
	 * @param isRefresh
	 *            (强制刷新头像)true为强制刷新 false不强制
	 */
	public String getAvatar(boolean isRefresh) {
		String url = getAvatar();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Formatting to whole seconds and parsing back drops the milliseconds, so the appended
		// timestamp always ends in 000 and changes at most once per second.
		String date = sDateFormat.format(new Date());
		try {
			Date date1 = sDateFormat.parse(date);
			if (isRefresh) {
				url += "?_t=" + date1.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 获得当前存储的Cookie
	 */
	public List<HttpCookie> getCookies() {
		List<HttpCookie> cookies = null;
		PersistentCookieStore cookieStore = (PersistentCookieStore) ((CookieManager) CookieHandler.getDefault())
				.getCookieStore();
		cookies = cookieStore.getCookies();
		return cookies;
	}

}
