package com.branovia.m.toefl.global.utils.iflytek.entity;

import java.util.ArrayList;

/**
 * 单词评测参数
 * 
 */
public class Word {
	/**
	 * 音节评测结果
	 */
	public  ArrayList<Syll> sylls;
	/**
	 * 单词全局下标
	 */
	public  int global_index;
	/**
	 * 本单词的时长
	 */
	public  int time_len;
	/**
	 * 包含在满分maxscore里的得分
	 */
	public  float total_score;
	/**
	 * 单词内容
	 */
	public  String symbol;
	/**
	 * 单词在本句子中的序号
	 */
	public  int index;
	/**
	 * 本单词朗读起始点
	 */
	public  int beg_pos;
	/**
	 * 本单词对应的评测信息
	 */
	public  int dp_message;
	/**
	 * 本单词朗读结束点
	 */
	public  int end_pos;
	/**
	 * 朗读单词的内容
	 */
	public  String content;
}
