/*
 * Builds an avatar upload path of the form head_pic/<current millis>.jpg.
 */
package com.calrovex.onion.util;

/**
 * 文件路径工具
 */
public class FileUtil {

    /**
     * 头像图片在云存储上的路径（按时间命名，不重复）
     */
    public static String getHeadPicFilePath() {
        return "head_pic/" + System.currentTimeMillis() + ".jpg";
    }
}
