package com.branovia.m.toefl.global.utils.iflytek.entity;

/**
 * 音节评测结果
 */
public class Syll {
	/**
	 * 音节内容
	 */
	public String content;
	/**
	 * 音节得分
	 */
	public float syll_score;
}
