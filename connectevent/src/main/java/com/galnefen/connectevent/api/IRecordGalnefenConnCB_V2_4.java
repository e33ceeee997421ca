/*
 * Declares picture and recording results, each with a reason and a file path.
 */
package com.galnefen.connectevent.api;

/**
 * 拍照与录像结果回调。
 */
public interface IRecordGalnefenConnCB_V2_4 {
    void OnTakePicture(int reason, int seqNum, String picturePath);
    void OnRecord(int reason, int recType, String recPath);
}
