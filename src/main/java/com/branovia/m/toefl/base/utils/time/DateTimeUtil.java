/*
 * Static date and time helpers: they format the current time, turn date strings into timestamps or
 * Chinese-style text, compare a yyyyMMdd string with today, and render a second count as a clock
 * string. Each call creates its own SimpleDateFormat with the China locale, so no formatter state
 * is shared between calls or threads. compareDate uses getDateString to build today's value in the
 * same zero-padded form it parses. timeMills2Time uses unitFormat to pad each part to two digits.
 */
package com.branovia.m.toefl.base.utils.time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    /**
     * 获取当前系统时间
     */
    public static String getNowTime() {
        DateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 获取当前日期
     */
    public static String getNowDate() {
        DateFormat format =  new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date());
    }


    /**
     * 将 yyyy-MM-dd HH:mm:ss 时间格式字符串，转换为时间戳
     */
    public static long getTimeMills(String targetTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // parse throws ParseException when the text does not match the pattern. The text is read
        // in the device's default time zone, so the same string gives different millis on devices
        // set to different zones.
        Date date = format.parse(targetTime);
        return date.getTime();
    }

    /**
     * 比较时间，与当前时间相比较，返回相应的值
     */
    public static int compareDate(String setDate) {
        // When setDate is after today the result is -1, when it equals today it is 0, and when it
        // is earlier it is 1.
        int num = -2;
        Calendar c = Calendar.getInstance();
        String year_now= String.valueOf(c.get(Calendar.YEAR));
        String month_now= String.valueOf(c.get(Calendar.MONTH)+1);
        String day_now= String.valueOf(c.get(Calendar.DAY_OF_MONTH));

        // Today is rebuilt as yyyyMMdd so that both sides compare as plain integers. For example,
        // month 3 and day 7 become 03 and 07, so a later day always gives a larger eight-digit
        // number.
        String nowDate=getDateString(Integer.valueOf(year_now),
                Integer.valueOf(month_now),
                Integer.valueOf(day_now));
        // setDate must be a yyyyMMdd digit string; null or any non-numeric text throws
        // NumberFormatException.
        int i_setDate = Integer.valueOf(setDate);
        int i_nowDate = Integer.valueOf(nowDate);
        //如果i_setDate>i_nowDate,返回-1;
        if (i_setDate>i_nowDate) {
            num=-1;
        }else if(i_setDate==i_nowDate){
            num=0;
        }else{
            num=1;
        }
        return num;
    }

    /**
     * 拼接成 yyyyMMdd 格式的日期字符串
     */
    public static String getDateString(int year, int month, int day){
        String target="";
        String month_target="";
        String day_target="";
        target+=year;
        // Month and day are padded to two digits. The year is appended unpadded, so a year below
        // 1000 gives a shorter string that no longer orders correctly.
        if (month<10) {
            month_target="0"+month;
        }else{
            month_target+=month;
        }
        if (day<10) {
            day_target="0"+day;
        }else{
            day_target+=day;
        }

        target=target+month_target+day_target;
        return target;
    }

    /**
     * 12:20, 01:05:08
     */
    public static String timeMills2Time(int timeMills){
        String timeStr;
        // Zero or negative input shows 00:00.
        if(timeMills <= 0){
            timeStr = "00:00";
        }else {
            // The input is treated as seconds: 125 gives minute 2 and second 5, shown as 02:05.
            int minute = timeMills / 60;
            int second;
            if (minute < 60) {
                second = timeMills % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // From 3600 seconds up the output switches to hh:mm:ss. For example, 3725 gives
                // hour 1, minute 62 % 60 = 2 and second 3725 - 3600 - 120 = 5, shown as 01:02:05.
                // From 360000 seconds (hour 100) up, the text is capped at 99:59:59.
                int hour = minute / 60;
                if (hour > 99) {
                    timeStr = "99:59:59";
                } else {
                    minute = minute % 60;
                    second = timeMills - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }
    public static String unitFormat(int number){
        String retStr;
        // Values 0 to 9 get a leading zero; negative values and values of 10 or more are printed
        // as they are.
        if(number >= 0 && number < 10){
            retStr = "0" + Integer.toString(number);
        }else {
            retStr = "" + number;
        }
        return retStr;
    }




    /**
     * Parses a yyyy-MM-dd string and prints it again with the Chinese year, month and day
     * characters; text that does not parse throws ParseException.
     */
    public static String format2ChineseYMD(String dateStr) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = format.parse(dateStr);

        SimpleDateFormat formatChinese = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return formatChinese.format(date);
    }




}
