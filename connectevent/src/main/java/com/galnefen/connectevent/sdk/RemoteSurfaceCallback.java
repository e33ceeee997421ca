/*
 * Ties a remote video view's surface lifecycle to the engine; only creation and destruction act,
 * and a size or format change is just logged.
 */
package com.galnefen.connectevent.sdk;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnefen.connectevent.base.ManageLog;

/**
 * 远端视频窗口：surface 创建后交给引擎（startRemotePreview），销毁时通知引擎释放。
 */
public class RemoteSurfaceCallback implements SurfaceHolder.Callback {
    private static final String TAG = "RemoteSurfaceCallback";
    private SurfaceView remoteView;

    public RemoteSurfaceCallback(SurfaceView remoteView) {
        this.remoteView = remoteView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ManageLog.D(TAG, "remote surface created.");
        // The engine receives the view given to the constructor, not the holder argument.
        GalnefenConnEvtAdapter.getService().startRemotePreview(remoteView);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ManageLog.D(TAG, "remote surface changed.");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ManageLog.D(TAG, "remote surface destroy.");
        // Destruction calls UninitVcoreSdk on the JNI class, not a method of the service used at
        // creation.
        GalnefenConnEvtJni.UninitVcoreSdk();
    }
}
