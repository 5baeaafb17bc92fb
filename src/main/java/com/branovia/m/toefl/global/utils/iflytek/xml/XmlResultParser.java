/*
 * Turns the XML evaluation reply into a Result tree in one forward pass. Only start tags are
 * handled, so nesting comes from order: each sentence joins the Result, each word joins the last
 * sentence seen, and each syll joins the last word seen. Numeric attributes go through getInt and
 * getFloat.
 */
package com.branovia.m.toefl.global.utils.iflytek.xml;

import android.util.Xml;

import com.branovia.m.toefl.global.utils.iflytek.Result;
import com.branovia.m.toefl.global.utils.iflytek.entity.Sentence;
import com.branovia.m.toefl.global.utils.iflytek.entity.Syll;
import com.branovia.m.toefl.global.utils.iflytek.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * 解析评测返回的XML：read_chapter 给出总分，其下依次是 sentence、word、syll 节点。
 * 解析失败时返回已读出的部分。
 */
public class XmlResultParser {

	public Result parse(String xml) {
		Result result = new Result();
		// A null reply gives an empty Result whose total_score is 0.
		if (xml == null) {
			return result;
		}
		Sentence sentence = null;
		Word word = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("read_chapter".equals(tag)) {
					result.total_score = getFloat(parser, "total_score");
				} else if ("sentence".equals(tag)) {
					sentence = new Sentence();
					sentence.index = getInt(parser, "index");
					sentence.content = parser.getAttributeValue(null, "content");
					sentence.beg_pos = getInt(parser, "beg_pos");
					sentence.end_pos = getInt(parser, "end_pos");
					sentence.time_len = getInt(parser, "time_len");
					sentence.total_score = getFloat(parser, "total_score");
					sentence.word_count = getInt(parser, "word_count");
					sentence.words = new ArrayList<Word>();
					result.sentences.add(sentence);
				} else if ("word".equals(tag) && sentence != null) {
					word = new Word();
					word.content = parser.getAttributeValue(null, "content");
					word.symbol = parser.getAttributeValue(null, "symbol");
					word.index = getInt(parser, "index");
					word.global_index = getInt(parser, "global_index");
					word.beg_pos = getInt(parser, "beg_pos");
					word.end_pos = getInt(parser, "end_pos");
					word.time_len = getInt(parser, "time_len");
					word.dp_message = getInt(parser, "dp_message");
					word.total_score = getFloat(parser, "total_score");
					word.sylls = new ArrayList<Syll>();
					sentence.words.add(word);
				} else if ("syll".equals(tag) && word != null) {
					Syll syll = new Syll();
					syll.content = parser.getAttributeValue(null, "content");
					syll.syll_score = getFloat(parser, "syll_score");
					word.sylls.add(syll);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A missing or empty attribute reads as 0; text that is not a number throws, which stops the
	 * whole parse in parse().
	 */
	private static int getInt(XmlPullParser parser, String name) {
		String v = parser.getAttributeValue(null, name);
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	private static float getFloat(XmlPullParser parser, String name) {
		String v = parser.getAttributeValue(null, name);
		return v == null || v.isEmpty() ? 0 : Float.parseFloat(v);
	}
}
