/*
 * Reads single values out of event JSON with fixed fallbacks, turns event ids into log names, and
 * checks password and account number formats with regular expressions. Each JSON read parses the
 * whole string again, so reading several keys from one event parses it several times.
 */
package com.galnefen.connectevent.sdk;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 事件 JSON 的取值、事件名与输入检查。
 */
public class StringUtils {
    private static String lastip = "";

    /** 键不存在或 JSON 无效时返回 -1；数字写成字符串也可读出 */
    public static int getIntValue(String key, String json) {
        // A stored -1 looks the same as a missing key. Any exception, including one from a null
        // json, ends in -1, and a decimal such as 3.7 comes back as 3.
        try {
            return new JSONObject(json).optInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 键不存在或 JSON 无效时返回空串，数字返回其文本 */
    public static String getStringValue(String key, String json) {
        try {
            // A nested object or array comes back as its JSON text, for example {"a":{"b":1}}
            // gives {"b":1} for key a.
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** 事件名，用于日志 */
    public static String getString(int eventId) {
        String name;
        switch (eventId) {
            case 10001: name = "ON_INIT"; break;
            case 10002: name = "ON_UNINIT"; break;
            case 10003: name = "ON_REGISTER"; break;
            case 10004: name = "ON_UNREGISTER"; break;
            case 10005: name = "ON_LOGIN"; break;
            case 10006: name = "ON_LOGOUT"; break;
            case 10007: name = "ON_RING"; break;
            case 10008: name = "ON_CONNECT"; break;
            case 10009: name = "ON_DISCONNECT"; break;
            case 10010: name = "ON_NEWCALL"; break;
            case 10036: name = "ON_REMOTEROTATE"; break;
            case 10046: name = "ON_LOG_UPLOAD_CALL_BACK"; break;
            case 10068: name = "ON_BROADCAST_MSG_ARRIVED"; break;
            case 10069: name = "ON_DETECT_CALL_RESULT_NOTIFY"; break;
            case 10070: name = "ON_UP_DOWN_NET_QOS"; break;
            case 10071: name = "ON_TOPIC_OPERATE"; break;
            case 10072: name = "ON_TOPIC_MESSAGE_ARRIVED"; break;
            case 10073: name = "ON_TOPIC_EVENT_ARRIVED"; break;
            case 10074: name = "ON_SDK_ABNORMAL"; break;
            case 10076: name = "ONDOIPERFDETECT"; break;
            // Unknown ids skip the prefix: 10011 logs as 10011, while 10009 becomes
            // GALNEFEN_ANDROID_ON_DISCONNECT(10009).
            default: return String.valueOf(eventId);
        }
        return "GALNEFEN_ANDROID_" + name + "(" + eventId + ")";
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** 密码：6到32个字符，只能是字母、数字和英文符号（不含空白） */
    public static boolean passwdCheck(String pass) {
        // matches needs the whole string to fit, so abc12 (five characters) fails, and so does abc
        // 123, because a space is 0x20, below the range.
        return pass != null && pass.matches("[\\x21-\\x7e]{6,32}");
    }

    /** 视讯号：1到20位数字 */
    public static boolean nubeCheck(String nube) {
        // Only ASCII digits pass and leading zeros are kept: 0123 passes, while an empty string or
        // 21 digits fails.
        return nube != null && nube.matches("[0-9]{1,20}");
    }

    public static void setLastip(String ip) {
        lastip = ip;
    }
}
