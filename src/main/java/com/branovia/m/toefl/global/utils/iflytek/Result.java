package com.branovia.m.toefl.global.utils.iflytek;

import com.branovia.m.toefl.global.utils.iflytek.entity.Sentence;

import java.util.ArrayList;

/**
 * 评测结果
 */
public class Result {
	/**
	 * 总分
	 */
	public float total_score;
	/**
	 * 每句评测结果
	 */
	public ArrayList<Sentence> sentences = new ArrayList<Sentence>();
}
