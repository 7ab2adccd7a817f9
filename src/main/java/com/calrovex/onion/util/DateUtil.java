/*
 * Formats millisecond timestamps with fixed patterns in the default time zone; each call builds
 * its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.calrovex.onion.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具，参数为时间戳（毫秒，与接口返回的时间一致）
 */
public class DateUtil {

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatUnixToString(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm
     */
    public static String formatUnixToYmdHm2(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm");
    }

    private static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
