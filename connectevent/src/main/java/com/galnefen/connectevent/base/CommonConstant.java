package com.galnefen.connectevent.base;

/**
 * SDK常量。
 */
public class CommonConstant {
    /** 日志根目录名，SetAppContext 时设为应用包名 */
    public static String LOG_ROOT = "";
}
