package com.branovia.m.toefl.global.utils.iflytek.entity;

import java.util.ArrayList;

/**
 * 每句评测结果
 * 
 */
public class Sentence {
	/**
	 * 句子序号
	 */
	public  int index;
	
	/**
	 * 本句总时长
	 */
	public  int time_len;
	/**
	 * 单词评测结果
	 */
	public  ArrayList<Word> words;
	/**
	 * 第一个单词的音频起始端点
	 */
	public  int beg_pos;
	
	/**
	 * 本句句子平均分(0-100)
	 */
	public  float total_score;
	/**
	 * 音频串的单词个数
	 */
	public  int word_count;
	/**
	 * 音频最后一个单词的结束点
	 */
	public  int end_pos;
	/**
	 * 朗读的音频句子内容
	 */
	public  String content;
}
