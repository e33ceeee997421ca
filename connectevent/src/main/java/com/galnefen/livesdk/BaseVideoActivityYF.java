/*
 * Base Activity for a full-screen video and live-stream call screen. It sets up the window,
 * broadcast, phone-state, headset and sensor listeners, and releases them across the lifecycle.
 * Accelerometer readings become a rotation degree that is published through PropertyChangeSupport.
 * The listener added in onCreate passes that degree to the adapter and CallingData. Static fields
 * share surface views, video sizes and the button bar with other code, and onResume needs
 * localVideoSurfaceview to be assigned beforehand. An incoming ring always stops the live stream,
 * while screen-off or leaving the foreground stops it only when pushing without interaction.
 */
package com.galnefen.livesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.component.HeadsetPlugReceiver;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.imp.LiveSDKLog;
import com.galnefen.livesdk.inter.impl.InterLiveController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class BaseVideoActivityYF extends Activity {

    /**
     * Read by adjustLocalView; when false, the local view is shrunk to 1x1 instead of using
     * localVideoWidth and localVideoHeight.
     */
    public static boolean isCameraOpen = true;
    /**
     * Margins are changed only when this is non-null and the device is not a MonitorX1; its layout
     * params must be LinearLayout.LayoutParams.
     */
    public static LinearLayout buttonGroup = null;
    /**
     * Chosen once at class load: MODE_IN_CALL below API 11, otherwise MODE_IN_COMMUNICATION.
     * onResume applies it only while a headset is plugged in.
     */
    public static final int AUDIO_MODE_IN_COMMUNICATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? AudioManager.MODE_IN_CALL : AudioManager.MODE_IN_COMMUNICATION;
    /**
     * Written only by adjustRomoteSurfaceSizeByOrientation when the remote rotation is 0 or 180;
     * for other rotations the previous values, starting at 0, stay in place.
     */
    public static int remoteVideoHeight = 0;
    public static int remoteVideoWidth = 0;
    /**
     * Starts at 1x1 and is overwritten by adjustSelfSurfaceSize with the screen size, or by
     * adjustSurfaceFullScreen with a 3:4 full-height size.
     */
    public static int localVideoHeight = 1;
    public static int localVideoWidth = 1;
    /**
     * Shared statically; onResume hands both views to the adapter's previews and calls
     * setZOrderOnTop on the local one, so it must be set before the first onResume.
     */
    public static SurfaceView remoteVideoSurfaceview = null;
    public static SurfaceView localVideoSurfaceview = null;
    /**
     * Message codes for handler; each code must stay distinct so removeMessages in onDestroy
     * clears only the intended kind.
     */
    private final int MSG_ADJUST_SELFVIEW = 2;
    private final int MSG_ADJUST_SELFVIEW_DIRECTION = 5;
    private final int MSG_DELAY_AUTOFOCUS = 7;
    protected static final String TAG = "BaseVideoActivityYF";
    /**
     * Holds the object handed out by instance(); it is created on first request.
     */
    private static BaseVideoActivity2 instance = null;
    HeadsetPlugReceiver headsetPlugReceiver;
    protected SensorManager sensorManager;
    private int rorate_degree = 0;
    /**
     * Counts accelerometer readings so the degree is published only on every third one.
     */
    private long count = 0;
    /**
     * Set to true when initVedioSurface finishes the screen because a surface is missing.
     */
    protected boolean b_active_finish = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so delayed
     * orientation updates run there. MSG_ADJUST_SELFVIEW_DIRECTION reapplies the camera display
     * orientation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADJUST_SELFVIEW:

                    break;
                case MSG_ADJUST_SELFVIEW_DIRECTION:
                    Log.i("IpVedioConnectedActivity", "MSG_ADJUST_SELFVIEW_DIRECTION");
                    setCameraDisplayOrientation();
                    break;
                case MSG_DELAY_AUTOFOCUS:
                    ManageLog.D(TAG, "sendBroadcase SLK_DELAY_AUTOFOCUS");

                    break;
            }
        }

        ;
    };
    private Sensor sensorAcceleromete = null;
    private Sensor mProximity = null;
    private Sensor mLight = null;
    /**
     * Created in onCreate; addListner and setMyDegree use it, so sensor callbacks must start only
     * after onCreate, which holds because sensors register in onResume.
     */
    private PropertyChangeSupport lChangeSupport;
    /**
     * The same object as this, kept so the listener is added through the instance method.
     */
    BaseVideoActivityYF act;
    TelephonyManager telephonyManager = null;
    /**
     * Only a ringing call takes action, stopping the live stream; idle and off-hook states only
     * print.
     */
    PhoneStateListener mTelephonyListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("响铃:来电号码" + incomingNumber);
                    LiveSDKLog.d("响铃:来电号码" + incomingNumber);
                    ManageLog.D("slk---", "响铃:来电号码" + incomingNumber);

                    LiveController.getInstance().stopLive();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    System.out.println("挂断");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("接听");
                    break;
            }
        }

        ;
    };
    /**
     * The last light reading that was logged; it starts at 0 and changes only when a reading
     * differs from it by more than 200.
     */
    float lastVal;

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call.
     */
    public static BaseVideoActivity2 instance() {
        if (instance == null) {
            instance = new BaseVideoActivity2();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on, hides the status bar and lets the call screen appear over the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Per the platform rule, the feature request must run before any content view is set, or
        // it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Registers mReceiver, which onDestroy unregisters.
        bindBroadcast();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must exist before addListner on the next line, which adds to it.
        lChangeSupport = new PropertyChangeSupport(this);

        act = this;
        act.addListner(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {

                LogUtil.d("oldDegree=" + event.getOldValue());
                LogUtil.d("newDegree=" + event.getNewValue());
                // The new value is the degree string passed to setMyDegree, for example "90"
                // becomes 90. Events come only when the value changes, because firePropertyChange
                // skips equal old and new values.
                int newDegree = Integer.parseInt((String) event.getNewValue());
                onMySensorChanged(newDegree);
            }
        });

        // The listener registered here is removed in onDestroy; a failure while registering, for
        // example a denied permission, is logged and the screen continues.
        if (telephonyManager == null)
            telephonyManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                ManageLog.D(TAG, "Exception=" + e.toString());
            }
        }
    }

    /**
     * Called from onResume and paired with unregisterHearSet in onPause; an existing receiver
     * object is reused.
     */
    private void registerHeadsetPlugReceiver() {
        if (headsetPlugReceiver == null)
            headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, filter);

    }

    /**
     * Clearing the field makes a second call do nothing instead of unregistering twice.
     */
    private void unregisterHearSet() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Registers through CommonUtil.registerPrivateReceiver; onDestroy removes it with
     * unregisterReceiver.
     */
    public void bindBroadcast() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("GALNEFEN_ROTATE");
        filter.addAction("GALNEFEN_OPEN_CAMERA");
        filter.addAction("GALNEFEN_INIT_VEDIO_END");
        filter.addAction("GALNEFEN_SWIHCH_CAMERA");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        CommonUtil.registerPrivateReceiver(this, mReceiver, filter);
    }

    /**
     * Returns the preview size with width at index 0 and height at index 1. Each add(0, …) and
     * add(1, …) inserts rather than replaces. For example, [250,188] becomes [352,250,188] and
     * then [352,288,250,188], so indices 0 and 1 hold the chosen values.
     */
    public ArrayList<Integer> getSelfPreviewSize() {
        ArrayList<Integer> size = new ArrayList<Integer>();
        size.add(0, 250);
        size.add(1, 188);
        boolean iscif = false;
        // Video formats 2 and 8 select the CIF size table.
        if (2 == CallingData.getVideoformat()
                || 8 == CallingData.getVideoformat())
            iscif = true;

        int w = CommonUtil.getScreenWidth(this.getBaseContext());
        int h = CommonUtil.getScreenHeight(this.getBaseContext());
        // The shorter screen side picks the size, so a 1920x1080 screen in either orientation uses
        // the 1080 case.
        int real_w = w > h ? h : w;

        switch (real_w) {
            case 1080:
                if (iscif) {
                    size.add(0, 352);
                    size.add(1, 288);
                } else {
                    size.add(0, 376);
                    size.add(1, 282);
                }
                break;
            case 540:
                if (iscif) {
                    size.add(0, 234);
                    size.add(1, 191);
                } else {
                    size.add(0, 250);
                    size.add(1, 188);
                }
                break;
            case 768:
                if (iscif) {
                    size.add(0, 234);
                    size.add(1, 191);
                } else {
                    size.add(0, 250);
                    size.add(1, 188);
                }
                break;
            case 720:
                if (iscif) {
                    size.add(0, 234);
                    size.add(1, 191);
                } else {
                    size.add(0, 250);
                    size.add(1, 188);
                }
                break;
            case 480:
                if (iscif) {
                    size.add(0, 156);
                    size.add(1, 128);
                } else {
                    size.add(0, 166);
                    size.add(1, 125);
                }
                break;
            case 1440:
                if (iscif) {
                    size.add(0, 468);
                    size.add(1, 382);
                } else {
                    size.add(0, 500);
                    size.add(1, 376);
                }
                break;
            // Sides not listed fall into ranges. For example, 600 gives 250x188, or 234x191 for
            // CIF. 1200 gives 376x282. 320 gives 166x125. A side of exactly 480 never reaches
            // here.
            default:
                if (iscif) {
                    if (real_w < 480) {
                        size.add(0, 156);
                        size.add(1, 128);
                    } else if (real_w > 480 && real_w < 1080) {
                        size.add(0, 234);
                        size.add(1, 191);
                    } else {
                        size.add(0, 352);
                        size.add(1, 288);
                    }

                } else {
                    if (real_w < 480) {
                        size.add(0, 166);
                        size.add(1, 125);
                    } else if (real_w > 480 && real_w < 1080) {
                        size.add(0, 250);
                        size.add(1, 188);
                    } else {
                        size.add(0, 376);
                        size.add(1, 282);
                    }
                }
                break;
        }

        logD("getSelfPreviewSize width=" + String.valueOf(size.get(0)) + " height=" + String.valueOf(size.get(1)));

        return size;
    }

    /**
     * Sets the local size to the full screen and writes it into the view's layout params, which
     * must be RelativeLayout.LayoutParams; a null view is only logged.
     */
    public void adjustSelfSurfaceSize(SurfaceView surfaceview, boolean first) {
        logD("adjustSelfSurfaceSize first:" + first);

        int w = CommonUtil.getScreenWidth(this.getBaseContext());
        int h = CommonUtil.getScreenHeight(this.getBaseContext());

        getSelfPreviewSize();
        logD("adjustSelfSurfaceSize   w = " + w + " h =" + h);

        if (surfaceview == null) {
            ManageLog.D(TAG, "adjustSelfSurfaceSize surfaceview==null");
        } else {

            RelativeLayout.LayoutParams params = null;

            if (null != surfaceview) {
                localVideoWidth = w;
                localVideoHeight = h;

                params = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
                params.width = w;
                params.height = h;
                logD(".......w<h   w = " + remoteVideoWidth + " h =" + remoteVideoHeight);

            }
            logD("adjustSelfSurfaceSize end");
        }

    }

    /**
     * Runs on every return to the screen: headset receiver, orientation refresh, audio routing,
     * both previews, then sensors.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerHeadsetPlugReceiver();
        GalnefenConnEvtAdapter.getService().mianTi(true);
        if (handler != null) {
            // The camera orientation is reapplied one second after resume, and again one second
            // after GALNEFEN_INIT_VEDIO_END.
            handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
        }
        // With a headset, the speaker is turned off and communication mode is used; otherwise the
        // speaker is turned on with normal mode.
        if (SpeakerUtil.isHeadsetOn(this.getBaseContext())) {
            SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
            CallAudioPlayer.getInstance().setAudioMode(AUDIO_MODE_IN_COMMUNICATION);
        } else {
            SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), true);
            CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
        }
        GalnefenConnEvtAdapter.getService().startCameraPreview(localVideoSurfaceview);
        GalnefenConnEvtAdapter.getService().StartRemotePreview(remoteVideoSurfaceview);
        localVideoSurfaceview.setZOrderOnTop(false);
        // Sensors are registered only while sensorManager is null. It is cleared only by
        // unregisterSensorListener in onDestroy, so pause and resume do not register twice.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
            // A sensor the device lacks comes back null and is simply not registered.
            sensorAcceleromete = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mProximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensorManager != null && sensorAcceleromete != null) {
                sensorManager.registerListener(proxiListener, sensorAcceleromete,
                        SensorManager.SENSOR_DELAY_NORMAL);
                Log.e("slk", "-----register");
            }
            if (sensorManager != null && mProximity != null) {
                sensorManager.registerListener(proxiListener, mProximity,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }

            if (sensorManager != null && mLight != null) {
                sensorManager.registerListener(proxiListener, mLight,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Sizes the static local view from localVideoWidth and localVideoHeight, or 1x1 when the
     * camera is closed, then reapplies the camera display orientation.
     */
    protected void adjustLocalView(SurfaceView surfaceview) {
        if (surfaceview == null) {
            ManageLog.D(TAG, "adjustLocalView localVideoSurfaceview==null");
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localVideoSurfaceview.getLayoutParams();

            logD("2 width" + localVideoHeight);
            logD("2 height" + localVideoWidth);
            if (isCameraOpen) {
                params.height = localVideoHeight;
                params.width = localVideoWidth;
            } else {
                params.height = 1;
                params.width = 1;
            }

            localVideoSurfaceview.setLayoutParams(params);
            setCameraDisplayOrientation();
        }
    }

    /**
     * In landscape the side margins centre the bar over a square: 20 + (w - h) / 2. For example,
     * 1920x1080 gives 20 + 420 = 440. Portrait uses 20.
     */
    protected void adjustButtonGruopSize() {
        if (!CallingData.isMonitorX1() && buttonGroup != null) {
            int w = CommonUtil.getScreenWidth(this.getBaseContext());
            int h = CommonUtil.getScreenHeight(this.getBaseContext());
            int margin = 0;
            if (w > h) {
                logD("adjustButtonGruopSize()-横屏");
                margin = 20 + (w - h) / 2;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonGroup.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                buttonGroup.setLayoutParams(params);
            } else {
                logD("adjustButtonGruopSize()-竖屏");
                margin = 20;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonGroup.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                buttonGroup.setLayoutParams(params);
            }
        }
    }

    /***
     * 根据远程摄像头的方向对应的宽、高调整其surface大小
     *
     * @param surfaceview
     */
    public void adjustRomoteSurfaceSizeByOrientation(SurfaceView surfaceview) {
        // For remote rotation 0 or 180 the remote view takes the local preview size; other
        // rotations reuse the last stored remote size, which is 0x0 until first set.
        int w = CommonUtil.getScreenWidth(this.getBaseContext());
        int h = CommonUtil.getScreenHeight(this.getBaseContext());
        logD("adjustRomoteSurfaceSizeByOrientation()ScreenWidth  = " + w + " ScreenHeight =" + h);
        int remoteRotate = CallingData.getRemoterotate();
        logD("adjustRomoteSurfaceSizeByOrientation-w<h 小猫自己竖屏...");
        ArrayList<Integer> size = getSelfPreviewSize();
        if (remoteRotate == 0 || remoteRotate == 180) {
            logD("adjustRomoteSurfaceSizeByOrientation-w<h 对方横屏(竖屏-横屏) ");
            remoteVideoWidth = size.get(0);
            remoteVideoHeight = size.get(1);
        }
        logD(".........remoteVideoWidth:" + remoteVideoWidth + ",remoteVideoHeight:" + remoteVideoHeight);
        if (surfaceview != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
            params.width = remoteVideoWidth;
            params.height = remoteVideoHeight;
            ManageLog.D(TAG, "4 remoteVideoSurfaceview setLayoutParams:" + remoteVideoWidth + "," + remoteVideoHeight);
            surfaceview.setLayoutParams(params);
        }
    }

    @SuppressLint("NewApi")
    public void setCameraDisplayOrientation() {
        int cameraId = GalnefenConnEvtAdapter.instance().getCameraType();
        Camera camera = GalnefenConnEvtAdapter.instance().getCurOpenCamera();
        if (camera != null) {
            android.hardware.Camera.CameraInfo info =
                    new android.hardware.Camera.CameraInfo();
            if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras())
                cameraId = 0;
            android.hardware.Camera.getCameraInfo(cameraId, info);
            int rotation = this.getWindowManager().getDefaultDisplay()
                    .getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            logD("setCameraDisplayOrientation()degrees = " + degrees);
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // A front camera is mirrored. For example, sensor orientation 270 with display
                // rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360; // compensate the mirror
            } else { // back-facing
                // A back camera subtracts display rotation. For example, orientation 90 with
                // rotation 90 gives (90-90+360)%360 = 0.
                result = (info.orientation - degrees + 360) % 360;
            }

            logD("setCameraDisplayOrientation()result = " + result);

            // The result is applied only on Ice Cream Sandwich or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                camera.setDisplayOrientation(result);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSensorListener();
        // the ring listener from onCreate goes with the screen
        if (telephonyManager != null) {
            telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
        }
        // Nulling the field keeps a repeated destroy path from unregistering twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (handler != null) {
            handler.removeMessages(MSG_ADJUST_SELFVIEW);
            handler.removeMessages(MSG_ADJUST_SELFVIEW_DIRECTION);
        }
    }

    /**
     * Logs through ManageLog under this class's tag.
     */
    protected void logD(String message) {
        ManageLog.D(TAG, message);
    }

    protected void logE(String message) {
        ManageLog.E(TAG, message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterHearSet();
    }

    @Override
    protected void onStop() {
        super.onStop();

        LiveSDKLog.d("------onStop");
        boolean isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            LiveSDKLog.d("!:没在前台");
            LiveSDKLog.d("------>>>>>>>>>>>>切到后台 activity process acme要求只有推流挂断");
            if (LiveController.getInstance().isPushLive) {
                if (!InterLiveController.getInstance().isInterActive) {
                    LiveSDKLog.d("------>>>>>>>>>>>>只有推流才停止");
                    LiveController.getInstance().stopLive(6041);
                }
            }
        }
    }

    /**
     * Clearing sensorManager lets the next onResume look up and register the sensors again.
     */
    protected void unregisterSensorListener() {
        if (sensorManager != null) {
            if (sensorAcceleromete != null)
                sensorManager.unregisterListener(proxiListener, sensorAcceleromete);

            if (mLight != null)
                sensorManager.unregisterListener(proxiListener, mLight);
            if (mProximity != null)
                sensorManager.unregisterListener(proxiListener, mProximity);
            sensorManager = null;
        }
    }

    /**
     * Receives each published degree, stores it in the adapter and CallingData, and rotates the
     * remote preview UI only when the remote rotation is 0 or more.
     */
    private void onMySensorChanged(int degree) {
        GalnefenConnEvtAdapter.instance().setLocalRotate(degree);
        CallingData.setLocalrotate(degree);

        int remoteRotate = CallingData.getRemoterotate();
        if (remoteRotate >=0) {
            ManageLog.D(TAG, "54=set_local_UI_rotate=rorate_degree=" + degree);
            GalnefenConnEvtAdapter.instance().setRemotePreviewUIRotate(degree);
        }
    }

    /**
     * Screen-off stops a push-only stream. Opening or switching the camera and the end of video
     * setup schedule delayed handler messages, and switching also reapplies the orientation at
     * once.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                LiveSDKLog.d("---黑屏");
                if (LiveController.getInstance().isPushLive) {
                    if (!InterLiveController.getInstance().isInterActive) {
                        LiveController.getInstance().stopLive();
                    }
                }
            }
            if (intent.getAction().equals("GALNEFEN_OPEN_CAMERA")) {
                if (handler != null) {
                    ManageLog.D(TAG, "onReceiveGALNEFEN_OPEN_CAMERA---");
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1000);
                }
            }

            if (intent.getAction().equals("GALNEFEN_SWIHCH_CAMERA")) {

                setCameraDisplayOrientation();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
                }
            }

            if (intent.getAction().equals("GALNEFEN_INIT_VEDIO_END")) {
                ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END");
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
                }
                ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END onReceive  end");
            }
        }
    };
    float mLastX = 0;
    float mLastY = 0;
    float mLastZ = 0;
    /**
     * Turns accelerometer readings into rorate_degree and a focus flag. The proximity branch only
     * logs the sensor's range, and the light branch logs large brightness changes.
     */
    private SensorEventListener proxiListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // axis with the largest absolute acceleration decides the rotation
                int maxfactor = getMaxDimenFactor(x, y, z);
                switch (maxfactor) {
                    case 0:
                        // When x dominates, positive x gives 0 and negative gives 180. When y
                        // dominates, positive gives 90 and negative 270. If z dominates or there
                        // is a tie, the degree is unchanged. For example, (0.2, 9.6, 1.0) gives
                        // 90.
                        if (x > 0) {
                            rorate_degree = 0;
                        }
                        if (x < 0) {
                            rorate_degree = 180;
                        }
                        break;
                    case 1:
                        if (y > 0) {
                            rorate_degree = 90;
                        }
                        if (y < 0) {
                            rorate_degree = 270;
                        }
                        break;
                    default:
                        break;
                }

                // Compares each axis with the previous reading; the first reading compares against
                // zeros.
                float deltaX = Math.abs(mLastX - x); //绝对值
                float deltaY = Math.abs(mLastY - y);
                float deltaZ = Math.abs(mLastZ - z);

                //加速度传感器检测到变化
                if (deltaX > 0.5 || deltaY > 0.5 || deltaZ > 20) {
                    if (GalnefenConnEvtAdapter.instance().mAutoFocus) {
                        ManageLog.D(TAG, "deltaX" + deltaX + "deltaY" + deltaY + "deltaZ" + deltaZ);
                        GalnefenConnEvtAdapter.instance().mAutoFocus = false;
                        ManageLog.D(TAG, "加速度传感器控制聚焦proxiListener MSG_DELAY_AUTOFOCUS");
                    }
                }
                mLastX = x;
                mLastY = y;
                mLastZ = z;

                // Readings 3, 6, 9 and so on publish the degree; setMyDegree fires only when it
                // differs from the last published value.
                count++;
                if (count % 3 == 0) {
                    String rotate = rorate_degree + "";
                    setMyDegree(rotate);
                }

            } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {//距离
                if (sensorManager != null && mProximity != null) {
                    float thisVal = event.values[0];
                    float valve = 5;
                    logD("Sensor.TYPE_PROXIMITY getMaximumRange:" + mProximity.getMaximumRange());
                }
            } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                // Example: with lastVal 100, a reading of 250 is ignored, while 350 is logged and
                // becomes the new lastVal.
                float thisVal = event.values[0];
                if (Math.abs(thisVal - lastVal) > 200) {
                    logD("光传感器控制聚焦Sensor.TYPE_LIGHT lastVal value:" + lastVal + "  thisVal value:" + thisVal);
                    lastVal = thisVal;
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Returns 0 when |x| is strictly largest, 1 when |y| is, and 2 otherwise, including ties. For
     * example, (3, 3, 1) gives 2.
     */
    public static int getMaxDimenFactor(float x, float y, float z) {
        int factor = 2;
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
            factor = 0;
        } else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > Math.abs(z)) {
            factor = 1;
        } else if (Math.abs(z) > Math.abs(y) && Math.abs(z) > Math.abs(x)) {
            factor = 2;
        }
        return factor;
    }

    /**
     * Starts at "45", which the accelerometer code never produces, so the first published degree
     * always differs and fires an event.
     */
    private String myDegree = "45";

    public void addListner(PropertyChangeListener listener) {
        lChangeSupport.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        lChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * The event carries old and new strings; listeners added through addListner receive it on the
     * sensor callback thread.
     */
    public void setMyDegree(String myDegree) {
        String oldDegree = this.myDegree;
        this.myDegree = myDegree;
        lChangeSupport.firePropertyChange("myDegree", oldDegree, myDegree);
    }

    /*
     * 设置屏幕方向 方向 0 , 180横屏 方向 90 , 270 竖屏
     */
    protected void setScreenOrientation(int degree) {
        int curr_orientation = getRequestedOrientation();// 当前屏幕的朝向
        if (degree == 0 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            logD("setScreenOrientation横屏 向左或向右 degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (degree == 180 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            logD("setScreenOrientation横屏 向左或向右 degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        if (degree == 90 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            logD("setScreenOrientation竖屏 向上或向下degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (degree == 270 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            logD("setScreenOrientation竖屏 向上或向下degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
    }

    // full screen;
    protected void adjustSurfaceFullScreen(SurfaceView surfaceview) {
        // Height fills the screen and width is 3/4 of it, centred with equal side margins. For
        // example, 1080x1920 gives 1440 wide with margins -180. 1920x1080 gives 810 wide with
        // margins 555.
        int w = CommonUtil.getScreenWidth(this.getBaseContext());
        int h = CommonUtil.getScreenHeight(this.getBaseContext());
        localVideoHeight = h;
        localVideoWidth = h * 3 / 4;
        if (surfaceview != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
            params.width = localVideoWidth;
            params.height = localVideoHeight;
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = -(localVideoWidth - w) / 2;
            params.rightMargin = -(localVideoWidth - w) / 2;
            surfaceview.setLayoutParams(params);
        }

    }

    /**
     * If either surface is missing the screen finishes and sets b_active_finish. Otherwise the
     * remote holder keeps the screen on, sizes from layout and uses push buffers. It is then
     * placed in the media overlay layer above the other surface view, and the local view is made
     * full screen.
     */
    protected void initVedioSurface(SurfaceView localVideoSurfaceview, SurfaceView remoteVideoSurfaceview) {
        if (localVideoSurfaceview == null || remoteVideoSurfaceview == null) {
            logD("initVedioSurface surfaceview is null, hangup call");
            finish();
            b_active_finish = true;
        } else {
            localVideoSurfaceview.setVisibility(View.VISIBLE);
            SurfaceHolder remoteHolder = remoteVideoSurfaceview.getHolder();
            remoteHolder.setKeepScreenOn(true);
            remoteHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            remoteHolder.setSizeFromLayout();
            remoteVideoSurfaceview.setZOrderMediaOverlay(true);

            adjustSurfaceFullScreen(localVideoSurfaceview);
        }
    }
    /**
     * Returns true only when a foreground-importance process has the same name as this app's
     * process; otherwise it logs and returns false.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        //枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    LiveSDKLog.d("-----oh myGod YF isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }

}
