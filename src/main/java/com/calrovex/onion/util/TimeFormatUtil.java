/*
 * Formats a playback duration in milliseconds as clock text.
 */
package com.calrovex.onion.util;

import java.util.Locale;

/**
 * 播放时长格式化工具
 */
public class TimeFormatUtil {

    /**
     * 毫秒格式化为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatMs(long ms) {
        // Sub-second remainders are dropped: 3,725,000 ms is 3725 s, giving 01:02:05, while 65,000
        // ms gives 01:05.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
