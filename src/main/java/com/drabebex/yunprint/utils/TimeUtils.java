/*
 * Formats a millisecond timestamp with one of three fixed patterns in the default time zone.
 */
package com.drabebex.yunprint.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeUtils {

    /**
     * 毫秒时间戳转文字
     *
     * @param timeStamp 毫秒时间戳
     * @param type      0: yyyy-MM-dd HH:mm:ss，1: yyyy-MM-dd HH:mm，2: yyyy.MM.dd
     */
    public static String timeStamp2String(long timeStamp, int type) {
        String pattern;
        // Type 0 and any value other than 1 or 2 use the full pattern with seconds.
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 2:
                pattern = "yyyy.MM.dd";
                break;
            case 0:
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        // A new SimpleDateFormat is built per call, because that class is not safe to share across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp));
    }
}
