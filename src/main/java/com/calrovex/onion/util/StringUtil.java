/*
 * True for null or zero length; whitespace-only strings are not empty.
 */
package com.calrovex.onion.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
