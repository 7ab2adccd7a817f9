/*
 * Reports whether a click comes within 500 ms of the previous call, with one timestamp shared by
 * every caller; the first call is never fast.
 */
package com.calrovex.onion.util;

/**
 * 防止重复点击
 */
public class ViewUtil {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = android.os.SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
