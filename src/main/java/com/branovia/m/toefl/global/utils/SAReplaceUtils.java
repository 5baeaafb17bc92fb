/*
 * Builds styled text for fill-in answers. Every bracketed blank in the content is replaced with an
 * answer string and the inserted text is underlined; when the answer holds a comma, the part
 * before the first comma is also struck through in red. The two overloads differ only in what
 * fills a blank that has no answer (a supplied fallback or the bracket's own text) and in the
 * underline colour. Both walk the content once with the shared pattern, copying the text between
 * matches and appending the remainder after the last one.
 */
package com.branovia.m.toefl.global.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SAReplaceUtils {
	public static int QuestionNum;
	public static ArrayList <String> sid_array = new ArrayList <String> ();
    /**
     * Matches a bracket pair enclosing at least one character other than ']', so an empty "[]" is
     * left as plain text.
     */
    private static Pattern mAnswerPattern = Pattern.compile("(\\[([^\\]]+)\\])");

    /**
     * 把 content 中的每个 [..] 替换为对应答案并加上划线样式
     * @param WrongAnswer   没有对应答案时使用的文字
     * @param content
     * @param answes    参考答案数组
     */
    public static SpannableStringBuilder replaceFeedByText(String WrongAnswer, String content,ArrayList<String> answes) {
        if (content == null)
            return null;
        SpannableStringBuilder fillingItemAfterReformat = new SpannableStringBuilder();

        Matcher itemMatcher = mAnswerPattern.matcher(content);
        int next = 0;
        int itemIndex = 0;
        while(itemMatcher.find()){
        	
            String rest_answer = null;
            
        	String roughItemContent;
        	// When answers are given, the i-th blank takes element i, so the list must have at
        	// least as many elements as the content has blanks, or get throws.
        	if(answes == null)
        		roughItemContent = WrongAnswer;
        	else{
        		roughItemContent = answes.get(itemIndex);
        		if(roughItemContent == null)
        			roughItemContent = WrongAnswer;
        		else{
        			// For "go,went" the commas become spaces, giving "go went". rest_answer is
        			// then " went" (5 characters), so the underline covers all 7 inserted
        			// characters and the strike covers only the first 2.
        			int index = roughItemContent.indexOf(",");
        			if(index != -1){
        				roughItemContent = roughItemContent.replace(",", " ");
        				rest_answer=roughItemContent.substring(index);
        			}
        		}
        		itemIndex++;
        	}
            String Content_before            = content.substring(next, itemMatcher.start());
            fillingItemAfterReformat.append(Content_before + roughItemContent);
            next = itemMatcher.end();    	
        	
            // start and End bracket the answer just inserted, because the text before it was
            // appended in the same call.
            int End   = fillingItemAfterReformat.length();
            int start = End - roughItemContent.length();

            UnderlineSpan Underline = new UnderlineSpan(){
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#00b838"));
                    super.updateDrawState(ds);
                }
            };
            StrikethroughSpan RedLine = new StrikethroughSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#fe6255"));
                    super.updateDrawState(ds);
                }
            };
            // The underline, whose paint is set to green, covers the whole inserted answer; the
            // strike-through span is added only when a comma was found.
            fillingItemAfterReformat.setSpan(Underline, start, End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if(rest_answer!=null){
            	int End1   = rest_answer.length();
            	fillingItemAfterReformat.setSpan(RedLine, start, End-End1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Text after the last blank, or the whole content when there are no blanks, is appended
        // unchanged.
        fillingItemAfterReformat.append(content.substring(next));
        return fillingItemAfterReformat;
    }
    
    
    
    public static SpannableStringBuilder replaceFeedByText(String content,ArrayList<String> answes) {
        if (content == null)
            return null;
        SpannableStringBuilder fillingItemAfterReformat = new SpannableStringBuilder();

        Matcher itemMatcher = mAnswerPattern.matcher(content);
        int next = 0;
        int itemIndex = 0;
        while(itemMatcher.find()){
            String rest_answer = null;
            // The fallback here is the blank's own text with every bracket character removed.
            String roughItemContent = content.substring(itemMatcher.start(),itemMatcher.end());
            roughItemContent = roughItemContent.replace("[", "");
            roughItemContent = roughItemContent.replace("]", "");
            String roughItemContent1;
        	if(answes == null)
        		roughItemContent1 = roughItemContent;
        	else{
        		roughItemContent1 = answes.get(itemIndex);
        		if(roughItemContent1 == null)
        			roughItemContent1 = roughItemContent;
        		else{
        			int index = roughItemContent1.indexOf(",");
        			if(index != -1){
        				roughItemContent1 = roughItemContent1.replace(",", " ");
        				rest_answer=roughItemContent1.substring(index);
        			}
        		}
        		itemIndex++;
        	}
            String Content_before           = content.substring(next, itemMatcher.start());
            fillingItemAfterReformat.append(Content_before + roughItemContent1);
            next = itemMatcher.end();
            int End   = fillingItemAfterReformat.length();
            int start = End - roughItemContent1.length();
            UnderlineSpan Underline = new UnderlineSpan(){
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Same layout as the first overload, but the underline colour is dark grey
                    // instead of green.
                    ds.setColor(Color.parseColor("#222222"));
                    super.updateDrawState(ds);
                }
            };
            StrikethroughSpan RedLine = new StrikethroughSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#fe6255"));
                    super.updateDrawState(ds);
                }
            };
            fillingItemAfterReformat.setSpan(Underline, start, End, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if(rest_answer!=null){
            	int End1   = rest_answer.length();
            	fillingItemAfterReformat.setSpan(RedLine, start, End-End1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        fillingItemAfterReformat.append(content.substring(next));
        return fillingItemAfterReformat;
    }
}
