/*
 * Holds the final evaluation outcome, a return code and a total score, and renders both as one
 * labelled line in toString.
 */
package com.branovia.m.toefl.global.utils.iflytek;

/**
 * 最终返回结果解析
 * 
 */
public class FinalResult extends Result{
	/**
	 * 返回值
	 */
	public  int ret;

	public  float total_score;
	private static final String ret_key = "返回值：";
	private static final String total_score_key = "，总分：";

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(ret_key);
		sb.append(ret);
		sb.append(total_score_key);
		sb.append(total_score);
		return sb.toString();
	}

}
