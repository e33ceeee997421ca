/*
 * Copies text from the app's assets to a file path. readAssets loads the whole asset into memory,
 * and writeFileSdcardFile writes a string out as UTF-8.
 */
package com.galnefen.connectevent.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文本并写到外部存储（Init 复制 butelconnect.ini 时使用）。
 */
public class AppInstallReceiver {

    /** 读取失败时返回空串 */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two 1 KB reads still decodes correctly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Overwrites any existing file; IO errors reach the caller, and a null content throws a
     * NullPointerException.
     */
    public static void writeFileSdcardFile(String fileName, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(content.getBytes("UTF-8"));
        }
    }
}
