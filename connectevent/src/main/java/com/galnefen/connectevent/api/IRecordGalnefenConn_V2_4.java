/*
 * Declares picture taking, recording and mixing; obtained through getRecordConn with its callback.
 * MixRecordFile returns a String, the rest an int.
 */
package com.galnefen.connectevent.api;

/**
 * 拍照、录像与混合录制接口。
 */
public interface IRecordGalnefenConn_V2_4 {
    String MixRecordFile(String filename);
    int TakePicture(int encryption, int width, String path);
    int StartRecord(int encryption, boolean mixRemote, String path);
    int StopRecord(int encryption);
    int StopMixRecord();
}
