/*
 * Contract for recording the current call by file type and taking numbered pictures;
 * GalnefenRecordConnCb, passed to GalnefenGlobalConnect.getGalnefenRecordConn, has one callback
 * for each.
 */
package com.galnefen.global.api;

/**
 * Recording and snapshots of the current call.
 */
public interface GalnefenRecordClient {

    int startRecord(int mFileType, boolean hasSound, String filepath);

    int stopRecord(int mFileType);

    int takePicture(int mSequtNum, int mPictuerType, String picturepath);

    interface GalnefenRecordConnCb {
        void onRecord(int reason, int type, String recPath);

        void onTakePicture(int reason, int seqNum, String picPath);
    }
}
