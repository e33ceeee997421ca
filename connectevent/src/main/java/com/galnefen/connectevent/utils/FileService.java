/*
 * Exposes ManageLog.LogDir as the log folder and formats the current time with a caller-given
 * SimpleDateFormat pattern.
 */
package com.galnefen.connectevent.utils;

import com.galnefen.connectevent.base.ManageLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件目录与时间格式。
 */
public class FileService {

    /** ManageLog 的日志目录，Init 的定时任务在这里只保留最新的10个 Log*.txt */
    public static String getFilePath() {
        return ManageLog.LogDir;
    }

    public static String getCurrentTimeSpecifyFormat(String formatType) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; a bad pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(formatType).format(new Date());
    }
}
