/*
 * Sends each message to logcat and then, when LogDir is set, appends the same line to a file named
 * by the current day. write is synchronized on the class, so lines from different threads do not
 * interleave inside a file.
 */
package com.galnefen.connectevent.base;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK日志：写到logcat，LogDir设置后同时追加到 LogDir/N8-<日期>.txt（每天一个文件，GalnefenApplication 只保留最新的10个）。
 */
public class ManageLog {
    public static String LogDir = "";

    public static void D(String tag, String msg) {
        // Prefixing the empty string makes a null msg print as the text null.
        Log.d(tag, "" + msg);
        write("D", tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, "" + msg);
        write("E", tag, msg);
    }

    public static void I(String tag, String msg) {
        Log.i(tag, "" + msg);
        write("I", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        // With LogDir empty, messages go to logcat only.
        if (TextUtils.isEmpty(LogDir)) {
            return;
        }
        File dir = new File(LogDir);
        dir.mkdirs();
        Date now = new Date();
        // The file name and the line time come from the same Date, so a line stamped 23:59:59.999
        // lands in that day's file.
        String name = "N8-" + new SimpleDateFormat("yyyy-MM-dd").format(now) + ".txt";
        try (FileWriter out = new FileWriter(new File(dir, name), true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write is only reported to logcat under the caller's tag; the caller never
            // sees the error.
            Log.e(tag, "log file: " + e);
        }
    }
}
