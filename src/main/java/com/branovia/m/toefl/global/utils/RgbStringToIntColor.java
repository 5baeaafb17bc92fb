/*
 * Parses comma-separated red, green and blue text into an opaque ARGB int, with a fixed fallback
 * for the text "null".
 */
package com.branovia.m.toefl.global.utils;

/**
 * 把 "r,g,b" 字符串解析为不透明的 ARGB 颜色值
 */
public class RgbStringToIntColor {
    private RgbStringToIntColor(){};

    public static int parse( String rgb) {
    	
    	int color = 0;
        if ("null".equals(rgb)) {
            color = 0xff50ccf4;
        }else{
	        // A Java null rgb, fewer than three parts, or non-numeric parts throw instead of
	        // falling back.
	        String[] rgbss = rgb.split(",");
	        int r = Integer.parseInt(rgbss[0]);
	        int g = Integer.parseInt(rgbss[1]);
	        int b = Integer.parseInt(rgbss[2]);

	        // Each channel keeps only its low 8 bits, so "300" becomes 44. For example,
	        // "255,0,128" gives 0xffff0080.
	        r &= 0x000000ff;
	        g &= 0x000000ff;
	        b &= 0x000000ff;
	        color =  0xff000000
	        | r << 16 & 0x00ff0000
	        | g << 8  & 0x0000ff00
	        | b 	  & 0x000000ff;
        }
        return color;
    }
}
