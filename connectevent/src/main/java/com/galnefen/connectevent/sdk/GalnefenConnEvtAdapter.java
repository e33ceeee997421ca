package com.galnefen.connectevent.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.galnefen.connectevent.api.IAdvGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConnCB_2_4;
import com.galnefen.connectevent.base.GalnefenConnStatus;
import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.livesdk.BaseVideoActivity2;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.DeviceDetectInfo;
import com.galnefen.connectevent.utils.FileService;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.connectevent.utils.NetWorkUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.livesdk.imp.LiveSDKLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the native call, IM, group and topic layer to the app. Public methods forward to
 * GalnefenConnEvtJni, and events passed to sendNotify are handed to the main thread, where
 * handleNotice routes them to the registered callbacks. Nearly all state is static and shared
 * through one lazily created instance.
 */
public class GalnefenConnEvtAdapter {
    public static ICommonGalnefenConnCB_V2_4 iGalnefenConnectEventCB;

    /**
     * Main callback. handleNotice calls it without a null check for events such as 10001, 10002,
     * 10003, 10005, 10015, 10018 and 10053, so it must be registered through SetCommonCB before
     * Init or login can raise them; otherwise the main thread throws.
     */
    private static ICommonGalnefenConnCB_V2_4 iCommonCB = null;
    /**
     * Record callback, read only by events 10020 and 10021, and both call it without a null check.
     */
    private static IRecordGalnefenConnCB_V2_4 iRecordCB = null;
    /**
     * Advanced-call callback for events 10056 to 10069. Each of those cases checks it for null
     * first, so leaving it unset just drops those events.
     */
    private static IAdvGalnefenConnCB_V2_4 iAdvCB = null;
    /**
     * Group callback for events 10037 to 10040 and 10047, which call it directly without a null
     * check.
     */
    private static IGroupGalnefenConnCB_V2_4 iGroupCB = null;
    /**
     * Topic callback. Events 10072 and 10073 skip it when null, and 10071 logs and breaks. Events
     * 10077 and 10079 call it directly.
     */
    private static ITopicGalnefenConnCB_2_4 iTopicCB = null;

    private static final String TAG = "GalnefenConnEvtAdapter";

    public static Uri ringUri;

    /**
     * Set only by event 10008. It is true when mediaFormat is 32, and false for 16 and for any
     * other value.
     */
    public static boolean is720P = false;

    public static int camera_format_16_9 = 1;

    /**
     * Message what codes for eventHandler. They share one switch in UIHandler with
     * FLAG_ON_DETECT_DEVICE (110) and the raw value 10074, so every code must stay distinct.
     */
    public static final int EVENT_CONNECT = 0;
    public static final int MSG_DELAY_AUTOFOCUS = 2;
    public static final int NET_CHANGE = 3;
    public static final int TIMER_WHOLE_OCCUPY = 1;

    /**
     * The single adapter, created on the first instance() or getService() call. The
     * check-then-create has no lock, so the first call is expected to come from one thread.
     */
    private static GalnefenConnEvtAdapter adapter = null;

    /**
     * Baseline for processNetChange. Init sets it together with lastNetType, and it changes only
     * when processNetChange forwards a change to native. While it is empty, processNetChange
     * forwards nothing.
     */
    private static String lastLocalIp = null;
    private static int lastNetType = 0;

    public static String enableRing = "true";
    /**
     * When true, pushFrame drops every frame and startCamera_ hides the local view.
     * tryRestartCamera(0) and setVideoMute set it, and event 10009 clears it so the next call
     * starts with video on.
     */
    private static boolean isVideoMute = false;
    private static SensorManager sensorManager;
    private static Sensor sensorAcceleromete = null;
    private static int rorate_degree = -1;

    private static boolean isDetectBWs = false;
    private static int pre_rorate_degree = 0;
    private static long count = 0;

    /**
     * Application context stored by SetAppContext. sendBroadcase dereferences it, and handleNotice
     * broadcasts every event first, so it must be set before any event is handled.
     */
    public static Context context = null;

    /**
     * Bit flags OR-ed into videoStatus. Each is a separate bit, so addViewStatus and remViewStatus
     * can change one without touching the other.
     */
    private static final int INITED_VCORE = 1;
    private static final int STARTED_PREVIEW = 2;

    private static int localVideoHeight = 1;
    private static int localVideoWidth = 1;

    private static final int TIMER_ON_DETECT_DEVICE = 60*1000; // 定时1分钟返回码率探测结果
    private static final int FLAG_ON_DETECT_DEVICE = 110; //定时器flag

    /**
     * Empty until event 10001 with reason 0 finds no unique id in native and stores the result of
     * GetDeviceId here. After that, GetDeviceId returns this cached value.
     */
    static String deviceId = "";

    /** the one daily log cleanup, replaced by each Init pass */
    private static Timer clearLogTimer;

    /**
     * Audio mode that mianTi(false) restores: MODE_IN_CALL below API 11 and MODE_IN_COMMUNICATION
     * from API 11 on.
     */
    public static final int AUDIO_MODE_IN_COMMUNICATION = Build.VERSION.SDK_INT < 11 ? AudioManager.MODE_IN_CALL : AudioManager.MODE_IN_COMMUNICATION;

    /**
     * Back-camera preference read by startCamera_. keepCameraBack sets it and event 10009 clears
     * it when a call ends.
     */
    public static boolean keepBack = false;

    /**
     * Capability limits last computed by getDeviceMyAbility. They are static, so each computation
     * overwrites the previous values for every reader.
     */
    private static int camera_size = 0;
    private static int dev_enc_size_max = 0;
    private static int dev_enc_fr_max = 0;
    private static int dev_enc_bitrate_max = 0;
    private static int screen_size = 0;
    private static int dev_dec_size_max = 0;
    private static int dev_dec_fr_max = 0;
    private static int dev_dec_bitrate_max = 0;

    /**
     * getProperty fills both from the same MediaUrl key of the bundled butelconnect.ini, so once
     * that key exists they hold equal values. On an IOException only getMediaUrl is reset.
     */
    public static String getMediaUrl = "";
    public static String getBackMediaUrl = "http://cm-backup.stream.example";

    /**
     * Local and remote views. startCameraPreview, StartRemotePreview, startRemotePreview and
     * initVideoSurface set them, and startCamera_ falls back to cameraPreview's holder when it is
     * given no holder.
     */
    public static SurfaceView cameraPreview = null;
    public static SurfaceView remotePreview = null;

    /**
     * Camera methods found by reflection in startCameraPreview and kept in static fields. When
     * setPreviewCallbackWithBuffer is known, startCamera_ uses buffered preview callbacks.
     */
    private static Method addCallbackBuffer = null;
    private static Method setPreviewCallbackWithBuffer = null;
    /**
     * Three preview buffers that addCallbackBuffer sizes for the current preview size and
     * releaseCallbackBuffer drops when the camera stops.
     */
    private static byte[] camera_buf_1 = null;
    private static byte[] camera_buf_2 = null;
    private static byte[] camera_buf_3 = null;

    /**
     * Set by GalnefenDetectDevice. When true, event 10053 also produces OnDetectDevice.
     */
    private static boolean isForceDetect = false;
    /**
     * When set, makecall writes 0 to native property 90 before dialing. setDelayed sets it, and
     * clearDelayed clears it and writes 1.
     */
    private static boolean isDelayed = false;

    /**
     * Read by runDi when makecall places a video call. Incoming video calls (events 10010 and
     * 10044 with callType 2) force it to true, and openDi() and closeDi() change it directly.
     */
    public static boolean openDi = true;

    String packgeName;
    /**
     * Target preview frame rate. startCamera_ builds its fps range around it, so setVideoFps
     * affects only the next camera open.
     */
    private int set_fps = 20;
    /**
     * Local preview size used for setPreviewSize, the surface's fixed size and the callback buffer
     * length. setCameraSizeByFormat changes it and the remote size together.
     */
    private int vwidth = 640;
    private int vheight = 480;
    private int vRemotewidth = 640;
    private int vRemoteheight = 352;
    /**
     * Call handle from event 10034. startCamera_ and startCameraPreview copy it into
     * nativeCameraContext.
     */
    private long curCallHandle = -1;
    private int remoteVideoHeight = 0;
    private int remoteVideoWidth = 0;
    private boolean state_network = false;
    public boolean mAutoFocus = true;
    int resultFocus = -2;
    /**
     * Next automatic sequence number for getIMHistoryMsg, starting at 1.
     */
    private int im_h_seq_no = 1;
    /**
     * Facing of the open camera, or -1 after a failed open. switchCamera flips it and
     * tryRestartCamera reopens with it.
     */
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera camera = null;
    /**
     * Frame gate for pushFrame: 0 waits for the first frame, 1 means frames are pushed, and any
     * other value is the time in ms when the first frame arrived.
     */
    private long firstFrameTime = 0;
    /**
     * Bits are INITED_VCORE and STARTED_PREVIEW. Event 10009 reads STARTED_PREVIEW to decide
     * whether to report OnStopCameraPreview. All access goes through the synchronized helpers
     * below.
     */
    private int videoStatus = 0; // 1:REMOTE PREVIEV,2:LOCAL PREVIEW
    /**
     * Native handle passed to PushFrame. 0 means no capture target, and event 10009 uses that to
     * spot a started preview whose capture was cut off.
     */
    private long nativeCameraContext = 0;
    /**
     * Addresses found by the last getLocalIpAddress call. set4Gwifi needs both non-empty to
     * enable, and Init and processNetChange send ip_4g to native.
     */
    private String ip_4g = "";
    private String ip_wifi="";

    /**
     * Affects only the next startCamera_ call; a camera already open keeps its facing.
     */
    public static void keepCameraBack(boolean set){
        keepBack = set;
    }
    public static boolean getBackCameraKeeper(){
        return keepBack;
    }

    /**
     * Private, so the lazy singleton path is the only way in. It registers the connectivity
     * receiver and starts the NET_CHANGE loop, and both need context set beforehand.
     */
    private GalnefenConnEvtAdapter() {
        bindBroadcast();
    }

    /**
     * Each setter only stores the reference. handleNotice reads it when an event is dispatched, so
     * a later call replaces the target for future events, and null silences only the cases that
     * check for null.
     */
    public static void SetCommonCB(ICommonGalnefenConnCB_V2_4 icb) {
        iCommonCB = icb;
    }

    public static void SetRecordCB(IRecordGalnefenConnCB_V2_4 icb) {
        iRecordCB = icb;
    }

    public static void SetAdvCB(IAdvGalnefenConnCB_V2_4 icb) {
        iAdvCB = icb;
    }

    public static void SetGroupCB(IGroupGalnefenConnCB_V2_4 icb) {
        iGroupCB = icb;
    }

    public static void SetTopicCB(ITopicGalnefenConnCB_2_4 icb) {
        iTopicCB = icb;
    }

    /**
     * Stores the context and sets CommonConstant.LOG_ROOT to the package name. Call it before the
     * first instance() so the constructor's receiver registration has a context.
     */
    public static void SetAppContext(Context cont) {
        context = cont;

        CommonConstant.LOG_ROOT = cont.getApplicationContext()
                .getPackageName();

        ManageLog.D(TAG, "CommonConstant.LOG_ROOT=" + CommonConstant.LOG_ROOT);
    }

    public static void openDi() {
        openDi = true;
    }

    public static void closeDi() {
        openDi = false;
    }

    /**
     * Applies openDi to native properties 33 and 67 and to the calibration setting, in opposite
     * orders for on and off. makecall runs it only for video calls (calltype 2).
     */
    private void runDi() {
        if (openDi) {
            GalnefenConnEvtJni.SetExtIntProperty(33, 1);
            GalnefenConnEvtJni.SetExtIntProperty(67, 1);
            GalnefenConnEvtJni.SetCalibrationProperty(1);
            ManageLog.D(TAG,"open 滴声检测end---");
        } else {
            GalnefenConnEvtJni.SetCalibrationProperty(0);
            GalnefenConnEvtJni.SetExtIntProperty(33, 0);
            GalnefenConnEvtJni.SetExtIntProperty(67, 0);
            ManageLog.D(TAG,"close 滴声检测end---");
        }
    }

    /**
     * Writes native property 105 from the headset state just before a call: 0 with a headset
     * plugged in and 1 without. makecall and event 10010 call it.
     */
    private void callBefore() {
        if (SpeakerUtil.isHeadsetOn(context)) {
            ManageLog.I(TAG, "通话前检测到有耳机插入,关闭增益");
            setExtIntProperty(105, 0);
        } else {
            ManageLog.I(TAG, "通话前未检测到有耳机插入，打开增益");
            setExtIntProperty(105, 1);
        }
    }

    /**
     * Returns 0 when the state changed, -1 when enabling was asked but the wifi or the 4G address
     * is missing, and -2 when isopen already matches state_network. On -1, native property 103 is
     * set back to 0, as state_network stays false.
     */
    public int set4Gwifi(boolean isopen) {
        int result=0;
        if (isopen != state_network) {
            if (isopen) {
                ManageLog.I(TAG, "打开4gfiwi开关");
                setExtIntProperty(103, 1);
                // processNetChange runs before state_network changes, so it compares the old state
                // with isopen. It also refreshes ip_wifi and ip_4g through getLocalIpAddress, and
                // the check below reads them.
                processNetChange(isopen);
                // Example: with wifi up and no mobile address, ip_4g is empty, so property 103 is
                // put back to 0 and -1 is returned.
                if(TextUtils.isEmpty(ip_wifi) || TextUtils.isEmpty(ip_4g))
                {
                    setExtIntProperty(103, 0);
                    state_network = false;
                    result=-1;
                }
                else
                {
                    state_network = isopen;
                    result=0;
                }
            } else {
                ManageLog.I(TAG, "关闭4gfiwi开关");
                setExtIntProperty(103, 0);
                processNetChange(isopen);
                state_network = isopen;
                result=0;
            }
        }
        else
        {
            ManageLog.I(TAG, "不需要改变4g、wifi状态："+this.state_network);
            result=-2;
        }

        return result;
    }

    public boolean isState_network() {
        return state_network;
    }

    /**
     * instance() and getService() do the same lazy creation and return the same object.
     */
    public static GalnefenConnEvtAdapter instance() {
        if (adapter == null) {
            adapter = new GalnefenConnEvtAdapter();
        }
        return adapter;
    }

    public static GalnefenConnEvtAdapter getService() {
        if (adapter == null) {
            adapter = new GalnefenConnEvtAdapter();
        }
        return adapter;
    }

    /**
     * Queues MSG_DELAY_AUTOFOCUS 3.5 s ahead, and UIHandler then calls autoFocus on whichever
     * camera is open at that moment. CameraSurfaceCallback.surfaceDestroyed removes a pending
     * request.
     */
    public int onClickFocus() {
        eventHandler.sendEmptyMessageDelayed(MSG_DELAY_AUTOFOCUS, 3500);
        return 0;
    }

    public String DoIperfDetect(int nBandWidth,int nTmLen,int nPktSize) {

        return GalnefenConnEvtJni.GalnefenDoIperfDetect(nBandWidth,nTmLen,nPktSize);
    }

    /**
     * Prefers continuous-video, then auto. If neither is supported or the list is null, the camera
     * parameters are left unchanged.
     */
    public void setAutoFocus(Camera camera) {
        if (camera == null) {
            Log.d("TAG", "camera对象未获取到");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            Log.d(TAG, "slk---camera参数未获取到");
            return;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes == null) {
            Log.d(TAG, "slk---支持的聚集模式未找到");
        } else if (focusModes.contains("continuous-video")) {
            Log.d(TAG, "slk---设置连续自动对焦");
            parameters.setFocusMode("continuous-video");
            camera.setParameters(parameters);
        } else if (focusModes.contains("auto")) {
            Log.d(TAG, "slk---设置自动对焦");
            parameters.setFocusMode("auto");
            camera.setParameters(parameters);
        }
    }

    /**
     * Runs on the main thread through UIHandler or testCbThread. Every event is first broadcast as
     * global_<eventid> with the raw data. The switch then reads fields from the JSON text with
     * StringUtils and calls the matching callback, and unknown ids get only the broadcast.
     */
    private static void handleNotice(int eventid, String data) {
        sendBroadcase("global_" + eventid, data);
        switch (eventid) {
            case 10001:

                // On a successful init, local and remote rotations and the soft render color
                // format are reset to 0 in native, and a unique id is supplied if native has none.
                if (StringUtils.getIntValue("reason", data) == 0) {
                    String SDKversion = "Event3.15.0.8";
                    ManageLog.E(TAG, "VERSION=" + SDKversion);

                    getService().setLocalRotate(0);

                    getService().setRemotePreviewUIRotate(0);

                    getService().setSoftRenderColorFormat(0);

                    ManageLog.E(TAG,
                            "setLocalRotate--setRemotePreviewUIRotate");

                    ManageLog.D(TAG, "deviceId = " + deviceId);

                    // GetDeviceId prefers the cached deviceId, then the telephony device id, then
                    // a random UUID, and the chosen value is handed to native.
                    if (GalnefenConnEvtJni.GalnefenGetUniqueId() == null
                            || GalnefenConnEvtJni.GalnefenGetUniqueId().trim().equals("")) {
                        deviceId = instance().GetDeviceId();
                        GalnefenConnEvtJni.GalnefenSetUniqueId(deviceId);
                        ManageLog.D(TAG, "deviceId=" + deviceId);
                    }
                }


                // OnInit comes after the setup above, so the callback sees those native settings
                // already applied. It also fires for failures, carrying the non-zero reason.
                iCommonCB.OnInit(StringUtils.getIntValue("reason", data));
                break;

            case 10002:
                iCommonCB.OnUninit(StringUtils.getIntValue("reason", data));
                break;

            case 10003:
                iCommonCB.OnRegister(StringUtils.getIntValue("reason", data),
                        StringUtils.getStringValue("szNubeNum", data));
                break;

            case 10004:
                Log.e(TAG, "GALNEFEN_ANDROID_ON_UNREGISTER------");
                // Unregister and login both cancel a pending 60 s detect-device fallback, so no
                // OnDetectDevice arrives from a detection started earlier.
                eventHandler.removeMessages(FLAG_ON_DETECT_DEVICE);
                iCommonCB.OnUnregister(StringUtils.getIntValue("reason", data));
                break;

            case 10005:
                eventHandler.removeMessages(FLAG_ON_DETECT_DEVICE);
                iCommonCB.OnLogin(StringUtils.getIntValue("reason", data));

                LogUtil.d("---getAbsolutePath"
                        + context.getApplicationContext().getFilesDir()
                        .getAbsolutePath());

                // The render library path is set only after a successful login, but setRenderLib
                // below runs whatever the reason.
                if (StringUtils.getIntValue("reason", data) == 0) {
                    SetRKlibPath(context.getApplicationContext()
                            .getFilesDir().getAbsolutePath());
                }
                setRenderLib();

                break;

            case 10006:
                if (iCommonCB != null) {
                    iCommonCB.OnLogout(StringUtils.getIntValue("reason", data));
                    if (StringUtils.getIntValue("reason", data) == 0) {

                    }
                }
                break;

            case 10007:
                if (iCommonCB != null)
                    iCommonCB.OnRing(StringUtils.getStringValue("sid", data));
                break;

            case 10008:
                ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_CONNECT stopRing before");
                stopRing();
                ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_CONNECT stopRing end");

                // mediaFormat picks both the 720p flag and the capture sizes. 32 gives is720P true
                // and 1280x720 for local and remote, 16 gives 640x480 local and 640x352 remote,
                // and values setCameraSizeByFormat does not know leave the sizes as they were.
                int videoFormat = StringUtils.getIntValue("mediaFormat", data);

                if (videoFormat == 16) {
                    is720P = false;

                } else if (videoFormat == 32) {
                    is720P = true;
                } else {
                    is720P = false;
                }

                Log.d("slk", "onConnect videoFormat=" + videoFormat);

                getService().setCameraSizeByFormat(videoFormat);

                if (iCommonCB != null)
                    iCommonCB.OnConnect(videoFormat,
                            StringUtils.getStringValue("sid", data));

                break;

            case 10010:
                String cad = StringUtils.getStringValue("szExtendSignalInfo",
                        data);

                // An incoming video call (callType 2) forces openDi on, which a later makecall's
                // runDi reads. Unlike event 10044, no native property is written here.
                if (StringUtils.getIntValue("callType", data) == 2) {
                    openDi = true;

                }
                // callBefore runs only when a common callback is registered, right before
                // OnNewcall.
                if (iCommonCB != null) {
                    getService().callBefore();
                    iCommonCB
                            .OnNewcall(
                                    StringUtils.getStringValue("szCallerNum",
                                            data),
                                    StringUtils.getStringValue(
                                            "szCallerNickname", data),
                                    StringUtils.getStringValue("sid", data),
                                    StringUtils.getIntValue("callType", data),
                                    cad);
                }
                break;

            case 10009:
                // Disconnect resets the mute, video mute, the back-camera preference and the
                // monitor mark, so the next call starts unmuted with video on and the front-camera
                // choice.
                instance().SetMute(false);
                isVideoMute = false;
                keepBack = false;
                CallingData.setMonitorX1(false);

                ManageLog.D(TAG,
                        "---GALNEFEN_ANDROID_ON_DISCONNECT stopRing before");
                stopRing();
                ManageLog.D(TAG,
                        "---GALNEFEN_ANDROID_ON_DISCONNECT stopRing end");
                if (iCommonCB != null) {
                    sendBroadcase("GALNEFEN_EVENT_SDK_ON_DISCONNECT", data);

                    iCommonCB.OnDisconnect(
                            StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("sid", data),
                            StringUtils.getStringValue("jsonData", data));

                    // OnStopCameraPreview is reported only when the local preview was started and
                    // its native capture handle is already 0, as after event 10026, which clears
                    // the handle but leaves STARTED_PREVIEW set.
                    if (getService().isViewStatus(STARTED_PREVIEW)
                            && !getService().isNativeContext4CameraAvailable()) {
                        if (iCommonCB == null) {
                            break;
                        }
                        iCommonCB.OnStopCameraPreview();
                    }
                    if (!CommonUtil.isFastDoubleClick()) {
                        sendBroadcase("SLK_4_STRESS_DISCONNECT", null);
                    }
                }
                break;

            case 10016:
                if (iCommonCB != null) {
                    iCommonCB.OnOccupyingAgent(
                            StringUtils.getStringValue("seqId", data),
                            StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("nubeNum", data));
                }

                break;

            case 10014:
                if (iCommonCB != null)
                    iCommonCB.OnMakeCallQueuePos(
                            StringUtils.getStringValue("accessNum", data),
                            StringUtils.getIntValue("pos", data));
                break;

            case 10015:
                iCommonCB.OnOccupyingAgentQueuePos(
                        StringUtils.getStringValue("accessNum", data),
                        StringUtils.getIntValue("pos", data));
                break;

            case 10020:
                iRecordCB.OnTakePicture(StringUtils.getIntValue("reason", data),
                        StringUtils.getIntValue("seqNum", data),
                        StringUtils.getStringValue("picPath", data));
                break;

            case 10021:
                iRecordCB.OnRecord(StringUtils.getIntValue("reason", data),
                        StringUtils.getIntValue("type", data),
                        StringUtils.getStringValue("recPath", data));
                break;

            case 10022:

                if (iCommonCB != null) {
                    iCommonCB.OnSendOnlineNotify(
                            StringUtils.getIntValue("reason", data),
                            StringUtils.getIntValue("seqNum", data));
                }

                break;

            case 10023:
                iCommonCB.OnNewOnlineNotify(
                        StringUtils.getStringValue("sender", data),
                        StringUtils.getStringValue("notifyInfo", data));
                break;

            case 10024:
                if (iCommonCB != null) {
                    iCommonCB.OnRemoteCameraEnabled(
                            StringUtils.getIntValue("bEnabled", data) != 0);
                }
                break;

            case 10025:

                String handle = StringUtils.getStringValue("callHandler",
                        data);

                // callHandler must hold a decimal long. A missing or non-numeric value makes
                // Long.parseLong throw on the main thread.
                long handle_l = Long.parseLong(handle);
                int vFormat = StringUtils.getIntValue("videoFormat", data);

                // Storing the handle lets frames from an already running preview reach native
                // through pushFrame. The app is then asked to start its preview with the given
                // format.
                getService().setNativeContext4Camera(handle_l);
                if (iCommonCB != null) {
                    iCommonCB.OnStartCameraPreview(vFormat);
                }

                break;

            case 10026:
                // The capture handle is cleared first, then the camera is stopped and its buffers
                // released.
                getService().setNativeContext4Camera(0);
                getService().stopCamera_();

                break;

            // 10027 resizes capture for the new format and passes the same value to
            // tryRestartCamera as its reason. Format 0 closes the camera and mutes video, and any
            // other value reopens it at the new size. With no camera open, nothing restarts.
            case 10027:
                int videoFormat_t = StringUtils.getIntValue(
                        "videoFormat", data);
                getService().setCameraSizeByFormat(videoFormat_t);
                ManageLog.D(TAG, "tryRestartCamera() begin----");
                getService().tryRestartCamera(videoFormat_t);
                ManageLog.D(TAG, "tryRestartCamera() end------");

                break;

            case 10018:

                String contextJdon;
                String text;
                String thumUrl;
                int durationSec;

                // Message body fields sit in a nested JSON string under context. text and thumbUrl
                // default to empty strings when absent.
                if (StringUtils.getStringValue("context", data) == null) {
                    contextJdon = "";
                } else {
                    contextJdon = StringUtils.getStringValue("context", data);
                }

                if (StringUtils.getStringValue("text", contextJdon) == null) {
                    text = "";
                } else {
                    text = StringUtils.getStringValue("text", contextJdon);
                }
                if (StringUtils.getStringValue("thumbUrl", contextJdon) == null) {
                    thumUrl = "";
                } else {
                    thumUrl = StringUtils.getStringValue("thumbUrl", contextJdon);
                }
                durationSec = StringUtils.getIntValue("durationSec", contextJdon);
                // serverTime falls back to the current time in ms when it is blank.
                iCommonCB.OnIM_NewMsgArrive(StringUtils.getStringValue("msgType", data),
                        StringUtils.getStringValue("title", data),
                        StringUtils.getStringValue("sender", data),
                        StringUtils.getStringValue("msgId", data),
                        text,
                        thumUrl,
                        StringUtils.getStringValue("nickName", data),
                        StringUtils.getStringValue("sendTime", data),
                        durationSec,
                        Long.parseLong(!StringUtils.getStringValue("serverTime", data).trim().equals("") && StringUtils.getStringValue("serverTime", data) != null ? StringUtils.getStringValue("serverTime", data) : (System.currentTimeMillis() + "")),
                        StringUtils.getStringValue("ArrivedTime", data),
                        StringUtils.getStringValue("appExtendInfo", data));
                break;


            case 10017:
                // sendTime gets the same fallback to the current time in ms when it is blank.
                if (iCommonCB != null)
                    iCommonCB
                            .OnIM_SendMessage(
                                    StringUtils.getStringValue("msgId", data),
                                    StringUtils.getIntValue("result", data),
                                    Long.parseLong(!StringUtils.getStringValue("sendTime", data).trim().equals("") && StringUtils.getStringValue("sendTime", data) != null ? StringUtils.getStringValue("sendTime", data) : (System.currentTimeMillis() + "")));
                break;


            case 10019:
                iCommonCB
                        .OnIM_Upload(
                                StringUtils.getStringValue("seqId", data),
                                StringUtils.getStringValue("urlJson", data));
                break;

            case 10028:
                // Unlike 10017, an empty sendTime here becomes 0 rather than the current time.
                if (iCommonCB != null)
                    iCommonCB.OnIM_SendMessageComb(StringUtils.getStringValue("msgId", data),
                            StringUtils.getIntValue("result", data),
                            Long.parseLong(StringUtils.getStringValue("sendTime", data).equals("") || StringUtils.getStringValue("sendTime", data) == null ? "0" : StringUtils.getStringValue("sendTime", data)));
                break;

            case 10030:
                iCommonCB
                        .OnAgentDisconnect(
                                StringUtils.getStringValue("guid", data),
                                StringUtils.getIntValue("reason", data),
                                StringUtils.getStringValue("agentNum", data));
                break;

            case 10031:
                if (iCommonCB != null) {
                    iCommonCB.OnNewPermitUserCall(
                            StringUtils.getStringValue("guid", data),
                            StringUtils.getStringValue("agentNum", data),
                            StringUtils.getIntValue("callType", data));
                }
                break;

            case 10032:

                iCommonCB
                        .OnNewUnPermitUserCall(
                                StringUtils.getStringValue("guid", data),
                                StringUtils.getStringValue("agentNum", data),
                                StringUtils.getIntValue("callType", data));
                break;
            case 10033:
                ManageLog.E(TAG, "cdr come from jni---");
                if (iCommonCB != null) {
                    iCommonCB.OnCdrNotify(StringUtils.getStringValue(
                            "cdrInfo", data));
                }
                break;

            case 10034: {
                String callHandler = StringUtils.getStringValue(
                        "callHandler", data);
                // The stored handle is what startCamera_ and startCameraPreview later install as
                // the native capture target.
                getService().curCallHandle = Long.parseLong(callHandler);
            }
            break;

            case 10035:
                ManageLog.E(TAG, "from jni-uploadPercent----");
                int total = StringUtils.getIntValue("total", data);
                int now = StringUtils.getIntValue("now", data);

                ManageLog.E(TAG, "from jni-uploadPercent-total:" + total
                        + "now:" + now);

                // A zero total is only logged, so no progress reaches the callback and the
                // division below never sees zero.
                if (total == 0) {
                    ManageLog.E(TAG, "total percent=0");
                } else {
                    if (now == 0) {

                        iCommonCB.OnIM_UpLoadFileProcess(StringUtils.getStringValue("seqId", data), now);

                    } else {

                        // The ratio becomes a percentage with at most two decimals and is then
                        // truncated to an int. Example: now 150 of total 300 gives "50" and
                        // reports 50. Now 1 of 300 gives "0.33", so the branch below reports 0
                        // once.
                        NumberFormat numberFormat = NumberFormat
                                .getInstance();
                        numberFormat.setMaximumFractionDigits(2);
                        String result = numberFormat.format((float) now
                                / (float) total * 100);
                        float myfloat = Float.parseFloat(result);

                        // Below 1 percent, the callback receives 0.
                        if (myfloat < 1) {
                            iCommonCB.OnIM_UpLoadFileProcess(
                                    StringUtils.getStringValue("seqId", data),
                                    0);
                        } else {
                            iCommonCB.OnIM_UpLoadFileProcess(
                                    StringUtils.getStringValue("seqId", data),
                                    (int) myfloat);
                        }
                    }
                }

                break;

            case 10036:
                log("GALNEFEN_ANDROID_ON_REMOTEROTATE="
                        + StringUtils.getIntValue("remoteRotate", data));
                // Remote rotation is stored in CallingData before the GALNEFEN_ROTATE broadcast,
                // so receivers can read the new value.
                CallingData.setRemoterotate(StringUtils.getIntValue(
                        "remoteRotate", data));
                sendBroadcase("GALNEFEN_ROTATE", "null");

                break;

            case 10037:
                String message = StringUtils.getStringValue("message", data);
                int seqId = StringUtils.getIntValue("seq", data);
                iGroupCB.OnGroupOperateCallBack(StringUtils.getIntValue("result", data),
                        StringUtils.getIntValue("type", data),
                        message, seqId);
                break;

            case 10038:
                String message1 = StringUtils.getStringValue("message", data);
                int seqId1 = StringUtils.getIntValue("seq", data);
                iGroupCB.OnNewGroupEventNotify(StringUtils.getIntValue("type", data),
                        message1, seqId1);
                break;

            case 10039:
                // A blank sendTime reports 0 as the time; otherwise the parsed value is passed.
                if (StringUtils.getStringValue("sendTime", data).trim().equals("")) {
                    iGroupCB.OnGroupSendMsg(
                            StringUtils.getStringValue("msgId", data),
                            0,
                            StringUtils.getIntValue("result", data));
                } else {
                    iGroupCB.OnGroupSendMsg(
                            StringUtils.getStringValue("msgId", data),
                            Long.parseLong(!StringUtils.getStringValue("sendTime", data).trim().equals("") && StringUtils.getStringValue("sendTime", data) != null ? StringUtils.getStringValue("sendTime", data) : (System.currentTimeMillis() + "")),
                            StringUtils.getIntValue("result", data));
                }
                break;

            case 10040:
                String contextJdon1 = StringUtils.getStringValue("context", data);
                int durationSec1 = 0;
                durationSec1 = StringUtils.getIntValue("durationSec", contextJdon1);
                String text1 = StringUtils.getStringValue("text", contextJdon1);
                String thumUrl1 = StringUtils.getStringValue("thumbUrl", contextJdon1);
                long severtime = 0;
                // severtime stays 0 when serverTime is absent or empty.
                if (StringUtils.getStringValue("serverTime", data) != null && !StringUtils.getStringValue("serverTime", data).equals("")) {
                    ManageLog.D(TAG, "serverTime=" + StringUtils.getStringValue("serverTime", data));

                    severtime = Long.parseLong(!StringUtils.getStringValue("serverTime", data).trim().equals("") && StringUtils.getStringValue("serverTime", data) != null ? StringUtils.getStringValue("serverTime", data) : (System.currentTimeMillis() + ""));
                    ManageLog.D(TAG, "serverTime=" + "long()" + Long.parseLong(!StringUtils.getStringValue("serverTime", data).trim().equals("") && StringUtils.getStringValue("serverTime", data) != null ? StringUtils.getStringValue("serverTime", data) : (System.currentTimeMillis() + "")));
                } else {
                    ManageLog.D(TAG, "serverTime=" + "null");
                }

                iGroupCB.OnGroupNewMsgArrive(StringUtils.getStringValue("msgType", data),
                        StringUtils.getStringValue("sender", data),
                        StringUtils.getStringValue("msgId", data),
                        text1,
                        thumUrl1,
                        StringUtils.getStringValue("nickName", data),
                        StringUtils.getStringValue("sendTime", data),
                        durationSec1,
                        StringUtils.getStringValue("groupID", data),
                        severtime,
                        StringUtils.getStringValue("ArriveTime", data),
                        StringUtils.getStringValue("appExtendInfo", data));

                break;

            case 10041:
                if (iCommonCB != null) {
                    iCommonCB.OnLoginWithToken(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("token", data));
                    // Unlike 10005, the render library path is set whatever the reason, but only
                    // when a common callback is registered.
                    SetRKlibPath(context.getApplicationContext()
                            .getFilesDir().getAbsolutePath());
                    setRenderLib();
                }

                break;

            case 10042:
                if (iCommonCB != null) {
                    iCommonCB.OnSendShortMsg(StringUtils.getIntValue("msgId", data),
                            StringUtils.getIntValue("reason", data));
                }
                break;
            case 10043:
                if (iCommonCB != null) {
                    iCommonCB.OnNewShortMsgArrive(StringUtils.getStringValue("sender", data),
                            StringUtils.getStringValue("message", data));
                }

                break;

            case 10044:

                String cadmoni = StringUtils.getStringValue(
                        "szExtendSignalInfo", data);

                // An incoming monitor video call forces openDi on and enables calibration in
                // native right away.
                if (StringUtils.getIntValue("callType", data) == 2) {
                    openDi = true;
                    GalnefenConnEvtJni.SetCalibrationProperty(1);
                    ManageLog.D(TAG, "视频入呼叫 滴声检测end---");
                }
                iCommonCB
                        .OnNewMonicall(
                                StringUtils.getStringValue("szCallerNum", data),
                                StringUtils.getStringValue("szCallerNickname",
                                        data),
                                StringUtils.getStringValue("sid", data),
                                StringUtils.getIntValue("callType", data),
                                cadmoni);
                break;

            case 10045:
                if (iCommonCB != null) {
                    iCommonCB.OnSDKDebugInfo(StringUtils.getStringValue(
                            "debugInfo", data));
                }
                break;

            case 10046:
                if (iCommonCB != null) {
                    ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_LOG_UPLOAD_CALL_BACK");
                    iCommonCB.OnUploadLog(StringUtils.getIntValue(
                            "reason", data));
                }
                break;

            case 10047:
                if (StringUtils.getStringValue("sendTime", data).trim().equals("") || StringUtils.getStringValue("sendTime", data) == null) {
                    iGroupCB.OnGroupSendMsgComb(StringUtils.getStringValue("msgId", data) == null ? "" : StringUtils.getStringValue("msgId", data),
                            0, StringUtils.getIntValue("result", data));
                } else {
                    iGroupCB.OnGroupSendMsgComb(StringUtils.getStringValue("msgId", data),
                            Long.parseLong(!StringUtils.getStringValue("sendTime", data).trim().equals("") && StringUtils.getStringValue("sendTime", data) != null ? StringUtils.getStringValue("sendTime", data) : (System.currentTimeMillis() + "")),
                            StringUtils.getIntValue("result", data));
                }

                break;

            case 10048:
                // The broadcast goes out before OnFirstIFrameArrive is called.
                sendBroadcase("GALNEFEN_ON_FIRST_I_FRAME", "null");
                iCommonCB.OnFirstIFrameArrive();
                break;

            case 10049:
                iCommonCB.X1AlarmNotify(data);
                break;

            case 10050:
                iCommonCB.OnSetExclusiveQueue(StringUtils.getIntValue("reason", data));
                break;

            case 10051:
                iCommonCB.OnRedirectCall(StringUtils.getIntValue("reason", data));
                break;

            case 10052:
                iCommonCB.OnRedirectCallProcessing(StringUtils.getStringValue("num", data));
                break;

            case 10053:
                // A bandwidth result cancels the 60 s fallback scheduled by forceDetectUpload.
                // OnDetectDevice therefore comes from here with the measured data rather than the
                // fixed 400/400 value.
                eventHandler.removeMessages(FLAG_ON_DETECT_DEVICE);
                iCommonCB.OnForceDetectBW(StringUtils.getIntValue("upBw", data),
                        StringUtils.getIntValue("downBw", data));
                // Only when GalnefenDetectDevice(true) asked for it. If building the JSON throws,
                // an empty string is reported.
                if (isForceDetect) {
                    String deviceInfo = "";
                    try {
                        deviceInfo = new JSONObject()
                                .put("bw", data)
                                .put("videoAbility",
                                        DeviceDetectInfo.getDeviceMyAbility(context))
                                .put("authority", DeviceDetectInfo.getAuthority())
                                .toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    iCommonCB.OnDetectDevice(deviceInfo);
                }
                break;

            case 10054:
                if (iCommonCB != null) {
                    iCommonCB.OnMakecallEnd();
                }
                break;

            case 10055:
                if (iCommonCB != null) {
                    iCommonCB.OnNetQosNotify(StringUtils.getIntValue("reason", data));
                }
                break;

            case 10056:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_CREATEADVCALL: " + StringUtils.getIntValue("reason", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvCreateCall(StringUtils.getIntValue("reason", data));
                }
                break;

            case 10057:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_ADDMEMBER: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvAddMember(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10058:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_ADDMEMBER: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvHold(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10059:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_RESUME: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvReusume(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10060:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_MONITOR: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvMonitor(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;
            case 10061:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_ENABLEMEDIA: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvEnableMedia(StringUtils.getIntValue("reason", data), StringUtils.getStringValue("msg", data));
                }
                break;

            case 10062:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_REDIRECTCALL: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvRedirectCall(StringUtils.getIntValue("reason", data), StringUtils.getStringValue("msg", data));
                }
                break;

            case 10063:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_REMOVEMEMBER: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvRemoveMember(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10064:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_GETCALLINFO: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvGetCallInfo(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10065:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_SETREMOTEVIDEO: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvSetRemoteVideo(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10066:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_ADV_SETDEFAULTVIDEO: " + StringUtils.getIntValue("reason", data) + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnAdvSetDefaultVideo(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10067:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_SETREMOTEAUDIO: " + StringUtils.getIntValue("reason", data) + " " + StringUtils.getStringValue("msg", data));
                if (iAdvCB != null) {
                    iAdvCB.OnSetRemoteAudio(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("msg", data));
                }
                break;

            case 10068:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_BROADCAST_MSG_ARRIVED data=" + data);
                if (iAdvCB != null)
                    iAdvCB.OnBroadCastMsgArrived(data);
                break;

            case 10069:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_DETECT_CALL_RESULT_NOTIFY data=" + data);
                if (iAdvCB != null) {
                    sendBroadcase("OnDetectCallResultNotify", data);
                    iAdvCB.OnDetectCallResultNotify(StringUtils.getIntValue("result", data),
                            StringUtils.getStringValue("info", data));
                }
                break;

            case 10070:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_UP_DOWN_NET_QOS: " + data);
                // updown and level arrive as strings and are parsed with Integer.parseInt, which
                // throws on empty or non-numeric text.
                iCommonCB.OnUpDownNetQosNotify(Integer.parseInt(StringUtils.getStringValue("updown", data)),
                        Integer.parseInt(StringUtils.getStringValue("level", data)),
                        StringUtils.getStringValue("data", data));
                break;

            case 10071:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_TOPIC_OPERATE data=" + data);
                // A missing topic callback is logged and the event is dropped.
                if (iTopicCB == null) {
                    ManageLog.D(TAG, "iTopicCB == null");
                    break;
                }
                iTopicCB.OnTopicOperateCallback(StringUtils.getStringValue("operateName", data),
                        StringUtils.getIntValue("operateNum", data), StringUtils.getIntValue("code", data), StringUtils.getStringValue("desc", data));
                break;

            case 10072:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_TOPIC_MESSAGE_ARRIVED data=" + data);
                if (iTopicCB != null)
                    iTopicCB.OnTopicNewMsgArrived(StringUtils.getStringValue("jsonTopic", data));

                break;

            case 10073:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_TOPIC_EVENT_ARRIVED data=" + data);
                if (iTopicCB != null)
                    iTopicCB.OnTopicEventNotify(StringUtils.getStringValue("jsonEvent", data));
                break;

            case 10076:
                ManageLog.D(TAG, "---GALNEFEN_ANDROID_ONDOIPERFDETECT=76");
                iCommonCB.OnDoIperfDetect(StringUtils.getIntValue("reason", data),
                        StringUtils.getStringValue("res", data));
                break;

            case 10077:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_OnImTopicMsgNumOperate: " + data);
                iTopicCB.OnImTopicMsgNumOperate(StringUtils.getStringValue("operateName", data),
                        Integer.parseInt(StringUtils.getStringValue("operateNum", data)),
                        Integer.parseInt(StringUtils.getStringValue("code", data)),
                        StringUtils.getStringValue("desc", data),
                        Integer.parseInt(StringUtils.getStringValue("count", data)));
                break;

            case 10078:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_OnImHistoryMsgArrivel: " + data);
                iCommonCB.OnImHistoryMsgArrive(StringUtils.getStringValue("msgArray", data),
                        Integer.parseInt(StringUtils.getStringValue("count", data)),
                        StringUtils.getStringValue("ArrivedTime", data));
                break;

            case 10079:
                ManageLog.D(TAG, "GALNEFEN_ANDROID_OnImTopicHistoryOperate: " + data);
                iTopicCB.OnImTopicHistoryOperate(StringUtils.getStringValue("operateName", data),
                        Integer.parseInt(StringUtils.getStringValue("operateNum", data)),
                        Integer.parseInt(StringUtils.getStringValue("code", data)),
                        StringUtils.getStringValue("desc", data),
                        StringUtils.getStringValue("index", data));
                break;
            case 10080:
                if (iCommonCB != null)
                    iCommonCB.onGetHistoryMsg(StringUtils.getIntValue("reason", data),
                            StringUtils.getIntValue("nSeq", data),
                            StringUtils.getStringValue("strData", data));
                break;
            case 10081:
                if (iCommonCB != null)
                    iCommonCB.onMarkMsgRead(StringUtils.getIntValue("reason", data),
                            StringUtils.getStringValue("strData", data),
                            StringUtils.getIntValue("nSeq", data));
                break;
            default:
                break;
        }
    }
    /**
     * Schedules the 60 s fallback before asking native to measure. If event 10053 comes back first
     * it removes that message; otherwise UIHandler reports OnDetectDevice with a fixed 400/400
     * bandwidth. Two calls queue two fallbacks, and a single 10053 removes both.
     */
    public int forceDetectUpload(int detectBandWidth)
    {
        ManageLog.D(TAG, "forceDetectUpload(" + detectBandWidth + ")");
        Message msg = eventHandler.obtainMessage();
        msg.what = FLAG_ON_DETECT_DEVICE;
        eventHandler.sendMessageDelayed(msg, TIMER_ON_DETECT_DEVICE);
        return GalnefenConnEvtJni.GalnefenForceDetectUpload(detectBandWidth) ;
    }

    /**
     * Returns JSON with isCameraAvailable from a trial Camera.open and isAudioAvailable from
     * CommonUtil.isRecordUsefull. The result is empty if building the JSON throws.
     */
    public static String getAuthority() {
        String authority = "";
        try {
            authority = new JSONObject().put("isCameraAvailable", getCameraAbility()).put("isAudioAvailable", CommonUtil.isRecordUsefull()).toString();
        } catch (JSONException e) {
            LogUtil.d("getAuthority JSONException" + e.toString());
            e.printStackTrace();
        }
        return authority;
    }

    /**
     * True only when both the recording probe and the playback probe initialise.
     */
    public static boolean isAudioAvailable() {
        return !getLuYinExeption() && !getFangYinExeption();
    }

    /**
     * The major version of Build.VERSION.RELEASE is read. For example, "8.1.0" gives 8 and
     * selects 3, "15" gives 15 and selects 3, and "5.1" gives 5 and selects 2.
     */
    public static void setRenderLib() {
        if (Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) >= 6.0) {
            ManageLog.D(TAG, "setRenderLib>=6.0");
            GalnefenConnEvtJni.SetExtIntProperty(85, 3);
        } else {
            ManageLog.D(TAG, "setRenderLib<6.0   >4.0");
            GalnefenConnEvtJni.SetExtIntProperty(85, 2);
        }
    }

    /**
     * Reads cpu0's maximum frequency in kHz by running cat, then divides by 1024 twice. Example:
     * 1800000 gives about 1.72. An IOException or unparsable text gives 1.1.
     */
    public static float getMaxCpuFreq() {
        String result = "";
        float mresult = 1.1f;
        InputStream in = null;
        try {
            ProcessBuilder cmd;
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            in = process.getInputStream();
            byte[] buffer = new byte[24];
            while (in.read(buffer) != -1) {
                result = result + new String(buffer);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "1.1";
        }

        LogUtil.d("getMaxCpuFreq1=" + result);

        try {
            if (!"".equalsIgnoreCase(result)) {
                mresult = Float.parseFloat(result) / 1024.0f / 1024.0f;
            } else {
                mresult = 1.1f;
            }
        } catch (Exception e) {
            mresult = 1.1f;
        }
        LogUtil.d("getMaxCpuFreq2=" + mresult);
        return mresult;
    }

    /**
     * Fixed baseline capabilities. getDeviceMyAbility parses this text and caps each value by
     * device class, and the tabs are ordinary JSON whitespace.
     */
    public static String getDefaultAbility() {
        return "{\"camera_size\":\t16,\"dev_enc_size_max\":\t16,\"dev_enc_fr_max\":\t15,\"dev_enc_bitrate_max\":\t1024,\"screen_size\":\t4,\"dev_dec_size_max\":\t4,\"dev_dec_fr_max\":\t10,\"dev_dec_bitrate_max\":512}";
    }

    /**
     * Sorts the device into one of four classes and returns the resulting limits as JSON, also
     * keeping them in the static fields.
     */
    public static String getDeviceMyAbility() {
        String videoAbility = "";
        int cpuCores = getNumberOfCPUCores();
        float cpuMaxFreq = getMaxCpuFreq();
        // A weak network, an API level below 14 or less than 768 MB on the data partition
        // (measured with StatFs, not RAM) means no video ability, so every limit is 0.
        if (!NetWorkUtil.isGoodNetSupportVideo(context) || Build.VERSION.SDK_INT < 14 || getTotalInternalMemorySizeByM() < 768L) {
            try {
                JSONObject videoAbilityJson = new JSONObject(getDefaultAbility());
                camera_size = 0;
                dev_enc_size_max = 0;
                dev_enc_fr_max = 0;
                dev_enc_bitrate_max = 0;
                screen_size = 0;
                dev_dec_size_max = 0;
                dev_dec_fr_max = 0;
                dev_dec_bitrate_max = 0;
            } catch (JSONException e) {
                LogUtil.d("JSONException=" + e.toString());
                e.printStackTrace();
            }
        } else if (cpuCores >= 4) {
            try {
                JSONObject videoAbilityJson = new JSONObject(getDefaultAbility());
                camera_size = videoAbilityJson.getInt("camera_size") < 16 ? videoAbilityJson.getInt("camera_size") : 16;
                dev_enc_size_max = videoAbilityJson.getInt("dev_enc_size_max") < 16 ? videoAbilityJson.getInt("dev_enc_size_max") : 16;
                dev_enc_fr_max = videoAbilityJson.getInt("dev_enc_fr_max") < 15 ? videoAbilityJson.getInt("dev_enc_fr_max") : 15;
                dev_enc_bitrate_max = videoAbilityJson.getInt("dev_enc_bitrate_max") < 1024 ? videoAbilityJson.getInt("dev_enc_bitrate_max") : 1024;
                screen_size = videoAbilityJson.getInt("screen_size") < 16 ? videoAbilityJson.getInt("screen_size") : 16;
                dev_dec_size_max = videoAbilityJson.getInt("dev_dec_size_max") < 16 ? videoAbilityJson.getInt("dev_dec_size_max") : 16;
                dev_dec_fr_max = videoAbilityJson.getInt("dev_dec_fr_max") < 15 ? videoAbilityJson.getInt("dev_dec_fr_max") : 15;
                dev_dec_bitrate_max = videoAbilityJson.getInt("dev_dec_bitrate_max") < 1024 ? videoAbilityJson.getInt("dev_dec_bitrate_max") : 1024;
            } catch (JSONException e) {
                LogUtil.d("JSONException=" + e.toString());
                e.printStackTrace();
            }
        } else if (cpuCores >= 2 && cpuMaxFreq >= 1) {
            try {
                JSONObject videoAbilityJson = new JSONObject(getDefaultAbility());
                camera_size = videoAbilityJson.getInt("camera_size") < 4 ? videoAbilityJson.getInt("camera_size") : 4;
                dev_enc_size_max = videoAbilityJson.getInt("dev_enc_size_max") < 4 ? videoAbilityJson.getInt("dev_enc_size_max") : 4;
                dev_enc_fr_max = videoAbilityJson.getInt("dev_enc_fr_max") < 10 ? videoAbilityJson.getInt("dev_enc_fr_max") : 10;
                dev_enc_bitrate_max = videoAbilityJson.getInt("dev_enc_bitrate_max") < 400 ? videoAbilityJson.getInt("dev_enc_bitrate_max") : 400;
                screen_size = videoAbilityJson.getInt("screen_size") < 16 ? videoAbilityJson.getInt("screen_size") : 16;
                dev_dec_size_max = videoAbilityJson.getInt("dev_dec_size_max") < 16 ? videoAbilityJson.getInt("dev_dec_size_max") : 16;
                dev_dec_fr_max = videoAbilityJson.getInt("dev_dec_fr_max") < 15 ? videoAbilityJson.getInt("dev_dec_fr_max") : 15;
                dev_dec_bitrate_max = videoAbilityJson.getInt("dev_dec_bitrate_max") < 1024 ? videoAbilityJson.getInt("dev_dec_bitrate_max") : 1024;
            } catch (JSONException e) {
                LogUtil.d("JSONException=" + e.toString());
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject videoAbilityJson = new JSONObject(getDefaultAbility());
                camera_size = videoAbilityJson.getInt("camera_size") < 4 ? videoAbilityJson.getInt("camera_size") : 4;
                dev_enc_size_max = videoAbilityJson.getInt("dev_enc_size_max") < 4 ? videoAbilityJson.getInt("dev_enc_size_max") : 4;
                dev_enc_fr_max = videoAbilityJson.getInt("dev_enc_fr_max") < 10 ? videoAbilityJson.getInt("dev_enc_fr_max") : 10;
                dev_enc_bitrate_max = videoAbilityJson.getInt("dev_enc_bitrate_max") < 400 ? videoAbilityJson.getInt("dev_enc_bitrate_max") : 400;
                screen_size = videoAbilityJson.getInt("screen_size") < 4 ? videoAbilityJson.getInt("screen_size") : 4;
                dev_dec_size_max = videoAbilityJson.getInt("dev_dec_size_max") < 4 ? videoAbilityJson.getInt("dev_dec_size_max") : 4;
                dev_dec_fr_max = videoAbilityJson.getInt("dev_dec_fr_max") < 10 ? videoAbilityJson.getInt("dev_dec_fr_max") : 10;
                dev_dec_bitrate_max = videoAbilityJson.getInt("dev_dec_bitrate_max") < 400 ? videoAbilityJson.getInt("dev_dec_bitrate_max") : 400;
            } catch (JSONException e) {
                LogUtil.d("JSONException=" + e.toString());
                e.printStackTrace();
            }
        }
        // Built from the static fields, so the first branch's zeros are reported as they are.
        try {
            videoAbility = new JSONObject()
                    .put("camera_size", camera_size)
                    .put("dev_enc_size_max", dev_enc_size_max)
                    .put("dev_enc_fr_max", dev_enc_fr_max)
                    .put("dev_enc_bitrate_max", dev_enc_bitrate_max)
                    .put("screen_size", screen_size)
                    .put("dev_dec_size_max", dev_dec_size_max)
                    .put("dev_dec_fr_max", dev_dec_fr_max)
                    .put("dev_dec_bitrate_max", dev_dec_bitrate_max).toString();
        } catch (JSONException e) {
            LogUtil.d("JSONException=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("videoAbility=" + videoAbility);
        return videoAbility;
    }

    // Accepts entries named "cpu" followed only by digits
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            boolean ret = path.startsWith("cpu");
            if (ret) {
                // Index 3 is the first character after cpu. A bare cpu name passes because the
                // loop never runs, while cpufreq fails at f.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        ret = false;
                        break;
                    }
                }
            }
            return ret;
        }
    };

    /**
     * API 10 and below are taken as single-core. Otherwise the matching entries are counted, and a
     * listing failure returns 0.
     */
    public static int getNumberOfCPUCores() {
        int ret = 0;
        if (Build.VERSION.SDK_INT <= 10) {
            ret = 1;
        } else {
            try {
                ret = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
            } catch (SecurityException | NullPointerException e) {
            }
        }
        return ret;
    }


    /**
     * 返回内部存储的大小(GB)
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Integer division truncates before rounding, so 2,000,000,000 bytes gives 1 rather than
        // 1.86.
        long result = Math.round((totalBlocks * blockSize / 1024 / 1024 / 1024));
        LogUtil.d("result" + result);
        return result;
    }

    /**
     * 返回内部存储的大小(MB)
     */
    public static long getTotalInternalMemorySizeByM() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // The same truncation in MB: 1,000,000,000 bytes gives 953.
        long result = Math.round((totalBlocks * blockSize / 1024 / 1024));
        LogUtil.d("result" + result);
        return result;
    }

    /**
     * Reads the current cpu0 frequency in kHz and divides by 1024 twice in integer arithmetic, so
     * 1800000 gives 1 and anything under 1048576 gives 0. A missing file leaves the result at 0.
     */
    public static int getCurCpuFreq() {
        String result = "0";
        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            result = text.trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int mresult = Math.round(Integer.parseInt(result) / 1024 / 1024);
        LogUtil.d("result" + mresult);

        return mresult;
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static String getLastLocalIp() {
        return lastLocalIp;
    }

    public void setLocalRotate(int rotate) {
        Log.e("slk", "-----rotate=" + rotate);
        setExtIntProperty(53, rotate);
    }

    public void setRemotePreviewUIRotate(int rotate) {
        setExtIntProperty(54, rotate);
    }

    public void setSoftRenderColorFormat(int format) {
        setExtIntProperty(63, format);
    }

    public void setRemotePreviewAdjustRotate() {
        setExtIntProperty(56, 90);
    }

    public void enableUseBackCammera(boolean bEnable) {
        setExtIntProperty(57,
                bEnable ? 1 : 0);
    }

    /**
     * Returns 3 without calling native when there is no network or no local address. Otherwise it
     * copies the bundled ini to app storage, replaces the log cleanup timer and picks up the
     * accelerometer. It then starts native with initJson or, when that is blank, with a generated
     * JSON. initJson must not be null.
     */
    public int Init(String initJson) {
        int result = 3;
        ManageLog.D(TAG, "Init----" + initJson);

        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络不行---");
        } else {
            // getLocalIpAddress also refills ip_4g, which the generated JSON sends as localIp2.
            lastLocalIp = getService().getLocalIpAddress();
            lastNetType = getNetType();

            String packageFullPath = CommonUtil.getSDPath(context) + "/"
                    + context.getPackageName();
            ManageLog.D(TAG, "Init[" + lastLocalIp + " "
                    + packageFullPath.toString() + "]");
            if (!TextUtils.isEmpty(lastLocalIp)) {

                String iniFullPath = CommonUtil.getSDPath(context) + "/"
                        + context.getPackageName() + "/butelconnect.ini";
                ManageLog.E(TAG, "----.ini  FilePath=" + iniFullPath);

                File file = new File(iniFullPath);
                File fileParent = file.getParentFile();
                fileParent.mkdirs();
                // A failure to write the ini is logged and Init continues.
                String iniContent = AppInstallReceiver.readAssets(context, "butelconnect.ini");
                try {
                    AppInstallReceiver.writeFileSdcardFile(iniFullPath, iniContent);
                } catch (IOException e) {
                    Log.d("slk", "error");
                    e.printStackTrace();
                }
                // Every Init pass replaces the daily cleanup Timer.
                createTimerForClearLog();

                sensorManager = (SensorManager) context
                        .getSystemService(Context.SENSOR_SERVICE);
                // 选取加速度感应器
                sensorAcceleromete = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

                // Default setup: storage path, mapped network type, device type 2, model name
                // without spaces and both local addresses.
                if (initJson.trim().equals("")) {
                    JSONObject intJson = new JSONObject();

                    try {
                        ManageLog.D(TAG, "sdcardPath=" + packageFullPath);

                        intJson.put("sdCardPath", packageFullPath);
                        intJson.put("netType", getNetType());
                        intJson.put("deviceType", 2);
                        intJson.put("isTokenMgr", 0);
                        intJson.put("deviceModel", Build.MODEL.replace(" ", ""));
                        intJson.put("sdkVersion", "Event3.15.0.8");
                        intJson.put("localIp1", lastLocalIp);
                        intJson.put("localIp2", ip_4g);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ManageLog.D(TAG, "intJson.toString()=" + intJson.toString());
                    result = GalnefenConnEvtJni.GalnefenInit(intJson.toString());
                } else {
                    ManageLog.D(TAG, "intJson.toString()=" + initJson);
                    result = GalnefenConnEvtJni.GalnefenInit(initJson);
                }
            }
        }
        return result;
    }

    /**
     * Runs now and then every 24 hours on its own Timer thread. It trims files under the SD path,
     * PackageName and parentname whose names start with preName and end with endName, keeping the
     * last 10 in name order. The Timer is not stored, so nothing here cancels it.
     */
    private void createTimerForClearLog(final String PackageName,
                                        final String parentname, final String preName, final String endName) {
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.d("NetPhoneApplication", "进入删除多余的日志文件线程");
                try {
                    // 获取日志文件目录
                    File path = new File(CommonUtil.getSDPath()
                            + File.separator + PackageName + File.separator
                            + parentname);
                    if (path.exists() && path.isDirectory()) {
                        // 筛选出日志文件
                        FilenameFilter filter = new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return (filename.startsWith(preName) && filename
                                        .endsWith(endName));
                            }
                        };
                        // Order is by character after removing dashes, not by number: Log-10.txt
                        // (compared as Log10.txt) sorts before Log-9.txt (Log9.txt).
                        List<File> files = Arrays.asList(path
                                .listFiles(filter));
                        // 文件名从前到后排序
                        Collections.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().replace("-", "")
                                        .compareTo(o2.getName().replace("-", ""));
                            }
                        });
                        // 如果日志文件大于10个，删除前面溢出的日志文件
                        if (files != null && files.size() > 10) {
                            for (int i = 0; i < files.size() - 10; i++) {
                                boolean success = files.get(i).delete();
                                Log.d("NetPhoneApplication",
                                        "delete log file:"
                                                + files.get(i).getName()
                                                + "|success:" + success);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("NetPhoneApplication", "delete log file error", e);
                }
            }
        }, 0, 24 * 60 * 60 * 1000);// 每天执行一次
    }

    /**
     * Cancels the previous timer first, so repeated Init calls leave one cleanup running. The new
     * timer trims Log*.txt files in FileService's folder to the last 10 in name order, now and
     * every 24 hours.
     */
    private void createTimerForClearLog() {
        if (clearLogTimer != null) {
            clearLogTimer.cancel();
        }
        Timer timer = clearLogTimer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                Log.d("NetPhoneApplication", "进入删除多余的日志文件线程");
                try {
                    // 获取日志文件目录
                    File path = new File(FileService.getFilePath());
                    if (path.exists() && path.isDirectory()) {
                        // 筛选出日志文件
                        FilenameFilter filter = new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return (filename.startsWith("Log") && filename
                                        .endsWith(".txt"));
                            }
                        };
                        List<File> files = Arrays.asList(path
                                .listFiles(filter));
                        // 文件名从前到后排序
                        Collections.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return o1.getName().replace("-", "")
                                        .compareTo(o2.getName().replace("-", ""));
                            }
                        });
                        // 如果日志文件大于10个，删除前面溢出的日志文件
                        if (files != null && files.size() > 10) {
                            for (int i = 0; i < files.size() - 10; i++) {
                                boolean success = files.get(i).delete();
                                Log.d("NetPhoneApplication",
                                        "delete log file:" + files.get(i).getName()
                                                + "|success:" + success);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("NetPhoneApplication", "delete log file error", e);
                }
            }
        }, 0, 24 * 60 * 60 * 1000);// 每天执行一次
    }




    /**
     * Returns the axis (0 for x, 1 for y, 2 for z) whose magnitude is strictly largest, and ties
     * fall through to 2. Example: (3, 3, 1) gives 2 and (-5, 2, 1) gives 0.
     */
    public static int getMaxDimenFactor(float x, float y, float z) {
        int factor = 2;
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z))
            factor = 0;
        else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > Math.abs(z))
            factor = 1;
        else if (Math.abs(z) > Math.abs(y) && Math.abs(z) > Math.abs(x))
            factor = 2;
        return factor;
    }

    /**
     * 获取网络类型
     */
    private static int getNetType() {
        final int network = NetWorkUtil.checkNetworkType(context);
        int network_type = 0;
        // Translates the codes from NetWorkUtil.checkNetworkType into the values native receives.
        // For example, 13 gives 8 and 14 gives 1, and any code not listed gives 2.
        switch (network) {
            case 4:
                network_type = 0;
                break;
            case 5:
            case 6:
            case 7:
                network_type = 2;
                break;
            case 8:
            case 9:
            case 10:
                network_type = 3;
                break;
            case 12:
            case 15:
                network_type = 7;
                break;
            case 13:
                network_type = 8;
                break;
            case 14:
                network_type = 1;
                break;
            default:
                network_type = 2;
                break;
        }
        log("getNetType = " + network_type);
        return network_type;
    }

    /**
     * Native uninit runs first, then the static unregister() removes the connectivity receiver.
     * The NET_CHANGE loop on eventHandler keeps posting.
     */
    public int unInit() {
        ManageLog.D(TAG, "unInit()");
        int result = GalnefenConnEvtJni.GalnefenUnInit();
        ManageLog.D(TAG, "GalnefenUnInit result=" + result);
        unregister();
        return result;
    }

    /**
     * Returns 3 without calling native when offline; otherwise returns the native result.
     */
    public int register(String appkey, String pass) {
        int result = -1;
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络问题");
            result = 3; // 网络
        } else {
            ManageLog.D(TAG, "register[" + appkey + ",***]");
            result = GalnefenConnEvtJni.GalnefenRegister(appkey, pass);
            ManageLog.D(TAG, "GalnefenRegister result=" + result);
        }
        return result;
    }

    /**
     * Returns 2 when CommonUtil.isFastDoubleClick(2000) reports a repeat, 3 when offline, and
     * otherwise the native result.
     */
    public int unregister(String appkey, String num, String pass) {
        int result = -1;
        if (CommonUtil.isFastDoubleClick(2000)) {
            ManageLog.D(TAG, "快速点击");
            result = 2; // 快速点击
        } else if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络问题");
            result = 3; // 网络
        } else {
            ManageLog.D(TAG, "unRegister[appkey:" + appkey + ",num:" + num
                    + ",pass:***]");
            result = GalnefenConnEvtJni.GalnefenUnRegister(appkey, num, pass);
            ManageLog.D(TAG, "GalnefenUnRegister result=" + result);
        }
        return result;
    }

    /**
     * Reads butelconnect.ini from assets. login runs this on a new thread, so the two URL fields
     * change off the main thread.
     */
    public static String getProperty() {
        Properties p = new Properties();

        try {
            InputStream in = context.getApplicationContext().getAssets().open("butelconnect.ini");
            p.load(in);
            in.close();
            getMediaUrl = p.getProperty("MediaUrl", "http://cm.stream.example");
            getBackMediaUrl = p.getProperty("MediaUrl", "http://cm-backup.stream.example");
            Log.d(TAG, "getMediaUrl_MediaUrl=" + getMediaUrl);
        } catch (IOException e) {
            Log.d(TAG, "IOException" + e.toString());

            getMediaUrl = "http://cm.stream.example";
            e.printStackTrace();
        }
        return getMediaUrl;
    }

    /**
     * Returns 3 when offline. Otherwise native login runs, getProperty is started in the
     * background, and the native result is returned without waiting for it.
     */
    public int login(String appkey, String numb, String pass, String nickname,
                     String userUniqueIdentifer) {
        int result = -1;
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络问题");
            result = 3; // 网络
        } else {
            ManageLog.D(TAG, "login[appkey:" + appkey + ",num:" + numb
                    + ",pass:***,nikename:" + nickname + "]");
            result = GalnefenConnEvtJni.GalnefenLogin(appkey, numb, pass, nickname,
                    userUniqueIdentifer);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    getProperty();
                }
            }).start();

            ManageLog.D(TAG, "GalnefenLogin result=" + result);
        }
        return result;
    }

    /**
     * No network check and no repeat guard here, unlike login and logout.
     */
    public int loginWithToken(String appkey, String token, String numb,
                              String nickname, String userUniqueIdentifer) {
        ManageLog.D(TAG, "loginWithToken[appkey:" + appkey + ",token:***"
                + ",num:" + numb + ",nikename:" + nickname
                + "userUniqueIdentifer" + userUniqueIdentifer + "]");
        return GalnefenConnEvtJni.GalnefenLoginWithToken(appkey, token, numb,
                nickname, userUniqueIdentifer);
    }

    /**
     * Returns 2 for a repeat within 2000 ms as judged by CommonUtil.isFastDoubleClick. There is no
     * network check.
     */
    public int logout() {
        int result = -1;
        if (CommonUtil.isFastDoubleClick(2000)) {
            ManageLog.D(TAG, "快速点击");
            result = 2; // 快速点击
        } else {
            ManageLog.D(TAG, "logout()");
            result = GalnefenConnEvtJni.GalnefenLogout();
            ManageLog.D(TAG, "GalnefenLogout result=" + result);
        }
        return result;
    }

    /**
     * Returns "3" when offline. Otherwise it returns JSON with the native result as reason and a
     * fresh UUID as guid, so the caller gets the guid whether or not native succeeded.
     */
    public String galnefenOccupyingAgentEvent(String accessnube, String cad,
                                           int timeoutsec, int priority) {
        String result = "";
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络问题");
            result = "" + 3;
        } else {
            String guid = StringUtils.getUUID();
            ManageLog.D(TAG, "GalnefenOccupyingAgentEvent(" + accessnube + ";"
                    + cad + ";" + timeoutsec + ";" + guid + ";" + priority + ")");

            int res;
            res = GalnefenConnEvtJni.GalnefenOccupyingAgentEvent(accessnube, cad,
                    timeoutsec, guid, priority);
            ManageLog.D(TAG, "GalnefenOccupyingAgentEvent result=" + res);
            JSONObject json = new JSONObject();
            ManageLog.D(TAG, "GalnefenOccupyingAgentEvent result=" + res);
            if (res == 0) {
                try {
                    json.put("reason", 0);
                    json.put("guid", guid);
                } catch (Exception e) {
                    LogUtil.d("e=" + e.toString());
                }
                result = json.toString();
            } else {
                try {
                    json.put("reason", res);
                    json.put("guid", guid);
                } catch (Exception e) {
                    LogUtil.d("e=" + e.toString());
                }
                result = json.toString();
            }

        }
        return result;
    }

    /**
     * Offline returns 3. For video calls (calltype 2) runDi applies openDi, a pending delay
     * setting writes property 90, and callBefore sets the headset gain. Native then dials with cad
     * and its length, so cad must not be null.
     */
    public int makecall(String dstnum, int calltype, String dstnickname,
                        String cad, int priority, int adv) {
        int result = -1;
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络问题");
            result = 3; // 网络
        } else {

            if (calltype == 2) {

                ManageLog.D(TAG, "视频外呼 开滴声---");
                runDi();
                ManageLog.D(TAG, "视频外呼 开滴声end---");
            }
            if(isDelayed){
                ManageLog.D(TAG,"设置播放延时 ---");
                GalnefenConnEvtJni.SetExtIntProperty(90,0);
            }
            callBefore();
            ManageLog.D(TAG, "makecall[" + dstnum + " " + calltype + " "
                    + dstnickname + " " + cad + " " + priority + " " + adv + "]");
            result = GalnefenConnEvtJni.GalnefenMakeCall(dstnum, calltype,
                    dstnickname, cad, cad.length(), priority, adv);

            ManageLog.D(TAG, "GalnefenMakeCall result=" + result);
        }
        return result;
    }

    /**
     * On success CallingData is marked as a monitor call, and event 10009 clears the mark.
     */
    public int monitorcall(String dstnum, int calltype, String cad) {
        int result = -1;
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络问题");
            result = 3; // 网络
        } else {
            if (calltype == 2) {
                ManageLog.D(TAG, "视频外呼 开滴声---");
                ManageLog.D(TAG, "视频外呼 开滴声end---");
            }
            ManageLog.D(TAG, "makecall[" + dstnum + " " + calltype + " " + cad
                    + "]");
            result = GalnefenConnEvtJni.GalnefenMonitorCall(dstnum, calltype, cad);
            // a monitor call's screen shows only its close control
            if (result == 0) {
                CallingData.setMonitorX1(true);
            }
            ManageLog.D(TAG, "GalnefenMakeCall result=" + result);
        }
        return result;
    }

    public int answercall() {
        ManageLog.D(TAG, "answercall()");
        int result = GalnefenConnEvtJni.GalnefenAnswerCall();
        ManageLog.D(TAG, "answercall result=" + result);
        return result;
    }

    /**
     * Ringing is stopped locally after native hangs up, whatever the native result.
     */
    public int hungupcall(int reason) {
        ManageLog.D(TAG, "hungupcall(reason:" + reason + ")");
        int result = GalnefenConnEvtJni.GalnefenHangupCall(reason);
        stopRing();
        ManageLog.D(TAG, "GalnefenHangupCall result=" + result);
        return result;
    }

    /**
     * A null id array is sent as an empty array with count 0.
     */
    public int markMsgRead(String[] msg_ids, String server_id, int seq_no) {
        ManageLog.D(TAG, "markMsgRead size = " + (msg_ids == null ? 0 : msg_ids.length)
                + ",server_id = " + server_id + ",seq_no=" + seq_no);
        int ids_count = 0;
        if (msg_ids == null) {
            msg_ids = new String[0];
            ids_count = 0;
        } else {
            ids_count = msg_ids.length;
        }

        int ret = GalnefenConnEvtJni.GalnefenIMMarkMsgRead(msg_ids, ids_count,
                server_id, seq_no);

        ManageLog.D(TAG, "markMsgRead return =" + ret);

        return ret;
    }

    /**
     * Null filter arrays are sent as empty arrays with count 0.
     */
    public int getIMHistoryMsg(String dest_id, int is_group, long start,
                               long end, String[] apps, String[] types, int seq_no) {
        int apps_count = 0;
        int types_count = 0;
        if (apps == null) {
            apps = new String[0];
            apps_count = 0;
        } else {
            apps_count = apps.length;
        }

        if (types == null) {
            types = new String[0];
            types_count = 0;
        } else {
            types_count = types.length;
        }

        // seq_no 0 takes the next automatic number, so the first such call sends 1 and the next
        // sends 2. A non-zero seq_no is sent as given and leaves the counter unchanged.
        if (seq_no == 0) {
            seq_no = im_h_seq_no;
            im_h_seq_no++;
        }

        ManageLog.D(TAG, "getIMHistoryMsg(dest_id=" + dest_id + ",is_group="
                + is_group + ",start=" + start + ",end=" + end
                + ",apps_count=" + apps_count + ",types_count=" + types_count
                + ",seq_no=" + seq_no);

        int ret = GalnefenConnEvtJni.GalnefenIMGetHistoryMsg(dest_id, is_group,
                start, end, apps, apps_count, types, types_count, seq_no);

        ManageLog.D(TAG, "getHistoryMsg return =" + ret);

        return ret;
    }

    /**
     * Returns "3" when offline. Otherwise it returns the generated message id even when native
     * reports an error, which is only logged. reces must not be null.
     */
    public String imsendmessage(String msgtype, String title, String[] reces,
                                String text, String url, int durationSec, String appExtendInfo) {
        String result = "";
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络不行---");
            result = 3 + "";
        } else {

            String msgid = StringUtils.getUUID();
            int res = -1;
            ManageLog
                    .D(TAG,
                            "butelimsendmessage(msgtype=" + msgtype + ", title="
                                    + title + ",reces.length=" + reces.length
                                    + ",msgid=" + msgid + ",text=" + text
                                    + ",url=" + url + ",msgid=" + msgid
                                    + ",durationSec=" + durationSec
                                    + ",appExtendInfo=" + appExtendInfo + ")");
            res = GalnefenConnEvtJni
                    .GalnefenIMSendMessage(msgtype, title, reces, reces.length,
                            msgid, text, url, durationSec, appExtendInfo);

            ManageLog.D(TAG, "GalnefenIMSendMessage result=" + res);
            result = msgid;
        }
        return result;
    }

    /**
     * Returns the UUID used as the sequence id, or the negative native result as text, for example
     * "-2".
     */
    public String imuploadfile(String path, int timerout) {
        ManageLog.D(TAG, "imuploadfile(path=" + path + ", +timerout="
                + timerout + ")");
        int result = -1;
        String seqid = StringUtils.getUUID();
        result = GalnefenConnEvtJni.GalnefenIMUpLoadFile(path, timerout, seqid);
        ManageLog.D(TAG, "GalnefenIMUpLoadFile=" + result);
        if (result < 0) {
            seqid = Integer.toString(result);
        }
        return seqid;
    }

    @SuppressWarnings("unused")
    private static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        return sw.toString();
    }

    private static String getFormatCurSystemTime(String format) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Toast must be shown from a thread with a Looper, such as the main thread.
     */
    public void toast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Native property 23 gets 1 to mute and 0 to unmute. CallStatus records the state so isMute()
     * can read it back.
     */
    public void SetMute(boolean ismute) {
        if (ismute) {
            setExtIntProperty(23, 1);
        } else {
            setExtIntProperty(23, 0);
        }
        CallStatus.setMuteStatus(ismute);
    }

    public int tekepicture(int seqNum, int type) {
        ManageLog.D(TAG, "tekepicture(seqNum=" + seqNum + ", +type=" + type
                + ")");
        int res = -1;
        res = GalnefenConnEvtJni.GalnefenTakePicture(seqNum, type);
        ManageLog.D(TAG, "GalnefenTakePicture result=" + res);
        return res;
    }

    public int startrecord(int type, boolean hasSound) {
        ManageLog.D(TAG, "startrecord(type=" + type + ", +hasSound=" + hasSound
                + ")");
        int res = -1;
        res = GalnefenConnEvtJni.GalnefenStartRecord(type, hasSound);
        ManageLog.D(TAG, "GalnefenStartRecord result=" + res);
        return res;
    }

    public int stoprecord(int type) {
        ManageLog.D(TAG, "stoprecord(type=" + type + ")");
        int res = -1;
        res = GalnefenConnEvtJni.GalnefenStopRecord(type);
        ManageLog.D(TAG, "GalnefenStopRecord result=" + res);
        return res;
    }

    public int sendonlinenotify(String destnube, String msg) {
        int result = -1;

        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络不行---");
            result = 3;
        } else {
            ManageLog
                    .D(TAG, "sendonlinenotify(destnube=" + destnube + ", +msg="
                            + msg + ")");
            result = GalnefenConnEvtJni.GalnefenSendOnlineNotify(destnube, msg);
            ManageLog.D(TAG, "adapter GalnefenSendOnlineNotify result=" + result);
        }
        return result;
    }

    public String sendImComb(String msgType, String title, String[] receivers, int receiversLen,
                             String text, String filePath, int timeOutSec, int durationSec, String appExtendInfo) {
        String msgid = "";
        if (!CommonUtil.isNetworkAvailable(context)) {
            ManageLog.D(TAG, "网络不行---");
            msgid = 3 + "";
        } else {
            msgid = StringUtils.getUUID();

            if (msgType.equals("text2")) {
                filePath = " ";
                timeOutSec = 90;
            }

            ManageLog.D(TAG, "sendImComb IMSendMessageComb(msgType=" + msgType
                    + ", title=" + title + ", receiversLen=" + receiversLen
                    + ", text=" + text + ", msgid=" + msgid + ", filePath="
                    + filePath + ", timeOutSec=" + timeOutSec + ", durationSec="
                    + durationSec + ", appExtendInfo=" + appExtendInfo
                    + ")");

            int result = GalnefenConnEvtJni.IMSendMessageComb(msgType, title,
                    receivers, receiversLen, text, msgid, filePath,
                    timeOutSec, durationSec, appExtendInfo);

            ManageLog.D(TAG, "adapter jni IMSendMessageComb result=" + result);
        }

        return msgid;
    }

    public void initVcore(Surface surf, int version) {
        ManageLog
                .D(TAG, "initVcore(surf=" + surf + "AndroidVersion=" + version
                        + ")");
        GalnefenConnEvtJni.InitVcoreSdk(surf, version);
    }

    public void uninitVcore() {
        ManageLog.D(TAG, "uninitVcore()");
        GalnefenConnEvtJni.UninitVcoreSdk();
    }

    /**
     * Always returns 0.
     */
    public int enableMute(boolean ismute) {
        ManageLog.D(TAG, "enableMute(" + ismute + ")");
        SetMute(ismute);
        return 0;
    }

    public int ReleaseAgent(String accessNube, String guid) {
        ManageLog.D(TAG, "ReleaseAgent(" + accessNube + ";" + guid + ")");
        return GalnefenConnEvtJni.GalnefenReleaseAgent(accessNube, guid);
    }

    public int GalnefenSetRemoteAudio(String dstNum, int isForce,
                                   String audioSrcNumber) {
        ManageLog.D(TAG, "GalnefenSetRemoteAudio(" + dstNum + ";" + isForce
                + audioSrcNumber + ")");
        return GalnefenConnEvtJni.GalnefenSetRemoteAudio(dstNum, isForce,
                audioSrcNumber);
    }

    public int GalnefenSetMonitorCode(int isMonitor, String monitorCode) {
        ManageLog.D(TAG, "GalnefenSetMonitorCode(" + isMonitor + ";" + monitorCode
                + ")");
        return GalnefenConnEvtJni.GalnefenSetMonitorCode(isMonitor, monitorCode);
    }

    public int getCameraType() {
        return cameraType;
    }

    /**
     * Preview stops before the callback is cleared and the camera released, and the buffers are
     * dropped last. An exception at any step is only printed.
     */
    public void stopCamera_() {
        if (camera != null) {
            ManageLog.D(TAG, "stopCamera [" + camera + "].");
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                releaseCallbackBuffer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens and starts the camera once; with a camera already open it only logs. Failures set
     * cameraType to -1, and some also hang up the call with reason 6100 or 6101.
     */
    @SuppressLint("NewApi")
    public void startCamera_(int cameraFacing, SurfaceHolder holder) {
        // Any facing other than back or front is treated as front.
        if (cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK
                && Camera.CameraInfo.CAMERA_FACING_FRONT != cameraFacing) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        ManageLog.D(TAG, "startCamera_ Facing [" + cameraFacing + "], holder [" + holder
                + "].");

        if (camera == null) {
            int CameraAble = CommonUtil.getCameraUse();
            ManageLog.D(TAG, "getCameraUse=" + CameraAble);

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            int cameraCount = Camera.getNumberOfCameras();
            ManageLog.D(TAG, "cameraCount [" + cameraCount + "]");

            // Scans the cameras for the requested facing, and the first match that opens wins.
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                ManageLog.D(TAG, "cameraIdx [" + cameraInfo.facing + "]");
                try {
                    if (cameraInfo.facing == cameraFacing) {
                        // When a camera with the requested facing exists, index 0 is opened if
                        // keepBack is set and that camera's index otherwise.
                        if(getBackCameraKeeper()){
                            camera = Camera.open(0);
                        }else if (!keepBack) {
                            camera = Camera.open(i);
                        }


                        if (camera != null) {
                            cameraType = cameraFacing;
                            break;
                        } else {
                            cameraType = -1;
                        }
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException while opening ends the call with reason 6100 and returns.
                    e.printStackTrace();
                    GalnefenConnEvtJni.GalnefenHangupCall(6100);
                    cameraType = -1;
                    return;
                }
            }

            // No facing matched, so the camera is opened by index, 1 or 0, chosen from
            // CommonUtil.getCameraUse and keepBack. Failures are only logged.
            if (camera == null) {
                if(getBackCameraKeeper()){
                    try {
                        if (CameraAble == 1) {
                            camera = Camera.open(1);
                        } else {
                            camera = Camera.open(0);
                        }
                    }catch (Exception e){
                        ManageLog.D(TAG,"----open 0 failed="+e.toString());
                    }
                }else if(!getBackCameraKeeper()){
                    try {
                        if (CameraAble==0) {
                            camera = Camera.open(0);
                        } else {
                            camera = Camera.open(1);
                        }

                    }catch (Exception e){
                        ManageLog.D(TAG,"----open 1 failed="+e.toString());
                    }
                }


                // Whatever index opened here, cameraType is recorded as the back camera.
                if (camera != null) {
                    cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
                } else {
                    cameraType = -1;
                }
            }

            if (camera == null) {
                cameraType = -1;
                return;
            }

            // keepBack makes cameraType the back camera, whatever facing was requested or found
            // above. Property 57 below follows it.
            if(keepBack){
                cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
            }


            // Native property 57 is told whether capture comes from the back camera.
            if(cameraType == Camera.CameraInfo.CAMERA_FACING_BACK){
                enableUseBackCammera(true);
            }
            if(cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT){
                enableUseBackCammera(false);
            }
            List<Camera.Size> size = camera.getParameters()
                    .getSupportedPreviewSizes();
            for (int i = 0; i < size.size(); i++) {
                Camera.Size psize = size.get(i);
                Log.i(TAG, "initCameraPreviewSize,width: " + psize.width
                        + " height: " + psize.height);
            }
            {
                // Requests NV21 at vwidth x vheight. If the camera rejects the size, the failure
                // is logged and the camera keeps its current parameters.
                try {
                    Camera.Parameters params = camera.getParameters();
                    params.setPreviewFormat(ImageFormat.NV21);
                    params.setPreviewSize(vwidth, vheight);

                    LiveSDKLog.d("setPreviewSize vwidth=" + vwidth + ";vheight=" + vheight);
                    camera.setParameters(params);
                } catch (Exception e) {
                    ManageLog.D(TAG, set_fps
                            + "-摄像头格式以及宽高设置异常--" + e.toString());
                    e.printStackTrace();
                }

                // The fps range is built from every supported range end plus set_fps*1000, then
                // clamped to one frame either side of set_fps. Example: set_fps 20 with ranges
                // 15000-30000 and 7000-30000 gives 7000..30000, clamped to 19000..21000. If the
                // camera rejects that, the fallback below sets a plain frame rate.
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    int max = set_fps * 1000;
                    int min = set_fps * 1000;

                    List<int[]> rangeList = parameters.getSupportedPreviewFpsRange();
                    for (int i = 0; i < rangeList.size(); i++) {
                        int[] range = rangeList.get(i);
                        for (int j = 0; j < range.length; j++) {
                            Log.d(TAG, "PreviewFpsRange---" + range[j]);
                            max = Math.max(range[j], max);
                            min = Math.min(range[j], min);
                        }
                    }

                    LiveSDKLog.d("setPreviewFpsRange1" + min + "---" + max);
                    min = Math.max(min, (set_fps - 1) * 1000);
                    max = Math.min(max, (set_fps + 1) * 1000);
                    parameters.setPreviewFpsRange(min, max);
                    LiveSDKLog.d("setPreviewFpsRange2" + min + "---" + max);

                    camera.setParameters(parameters);

                }catch (Exception e){
                    ManageLog.D(TAG, set_fps
                            + "-摄像头帧率设置异常--1-" + e.toString());
                    e.printStackTrace();

                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setPreviewFrameRate(set_fps);
                        camera.setParameters(parameters);
                    } catch (Exception ex) {
                        ManageLog.D(TAG, set_fps
                                + "-摄像头帧率设置异常--2-" + e.toString());
                        e.printStackTrace();
                    }
                }


                // Buffered callbacks need buffers for the current size. Without the reflected
                // method, setPreviewCallback hands every frame in a new array.
                try {
                    if (setPreviewCallbackWithBuffer != null) {
                        setPreviewCallbackWithBuffer.invoke(camera,
                                new CameraPreviewCallback());
                        addCallbackBuffer(camera, vwidth, vheight);
                    } else {
                        camera.setPreviewCallback(new CameraPreviewCallback());
                    }

                    if (holder != null) {
                        camera.setPreviewDisplay(holder);
                    } else {
                        // No holder was given and there is no cameraPreview, so the call is hung
                        // up with 6101.
                        if (cameraPreview == null) {
                            GalnefenConnEvtJni.GalnefenHangupCall(6101);
                            cameraType = -1;
                            return;
                        }
                        camera.setPreviewDisplay(cameraPreview
                                .getHolder());
                        cameraPreview.requestLayout();
                    }
                    camera.startPreview();
                    // Marking STARTED_PREVIEW resets firstFrameTime to 0, so pushFrame drops the
                    // first 200 ms of the new preview.
                    getService().addViewStatus(STARTED_PREVIEW);

                } catch (Exception e) {
                    // Any failure while setting callbacks, display or preview releases the camera
                    // and marks cameraType -1.
                    camera.release();
                    camera = null;
                    cameraType = -1;
                }
            }
            // The native capture target follows the current call handle from event 10034.
            setNativeContext4Camera(curCallHandle);
            if (isVideoMute){
                cameraPreview.setVisibility(View.INVISIBLE);
            }
        } else {
            ManageLog.D(TAG, "startCamera_ camera!=null && return");
        }
    }

    /**
     * Acts only with a camera open. It closes the camera, flips between front and back, broadcasts
     * GALNEFEN_SWIHCH_CAMERA and reopens with no holder, so cameraPreview's holder is used.
     */
    public void switchCamera(int type) {
        if (camera != null && cameraType != -1) {
            // 如果当前正在打开摄像头，需要关闭并重新打开响应的摄像头
            getService().stopCamera_();
            int camera_type_new;
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera_type_new = Camera.CameraInfo.CAMERA_FACING_FRONT;
                ManageLog.D(TAG, "switch camera to CAMERA_FACING_FRONT!");
            } else {
                camera_type_new = Camera.CameraInfo.CAMERA_FACING_BACK;
                ManageLog.D(TAG, "switch camera to CAMERA_FACING_BACK!");
            }

            if (-1 == camera_type_new) {
                camera_type_new = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }

            sendBroadcase("GALNEFEN_SWIHCH_CAMERA", "null");
            cameraType = camera_type_new;
            getService().startCamera_(camera_type_new, null);
        }
    }

    /**
     * reason 0 stops the camera and mutes video. Any other value reopens it with the current
     * cameraType and broadcasts GALNEFEN_OPEN_CAMERA. Nothing happens when no camera is open.
     */
    void tryRestartCamera(int reason) {
        ManageLog.D(TAG, "tryCloseCamera width*height:[" + vwidth + "*"
                + vheight + "].");
        if (camera == null) {
            ManageLog.D(TAG, "tryCloseCamera camera==null && return");
            return;
        }
        getService().stopCamera_();
        if (reason == 0) {
            isVideoMute = true;
            if (cameraPreview != null) {
                cameraPreview.setVisibility(View.INVISIBLE);
            }
        } else {
            getService().startCamera_(cameraType, null);
            sendBroadcase("GALNEFEN_OPEN_CAMERA", "null");
        }
    }

    /**
     * 1 shows the remote view, and any other value hides it.
     */
    void remoteCameraStatusChange(int update) {
        ManageLog.D(TAG, "update_remote_video_status [" + update + "]");
        if (remotePreview != null) {
            if (1 == update) {
                remotePreview.setVisibility(View.VISIBLE);
            } else {
                remotePreview.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The parent of dirPath plus "lib/" is tried first, so
     * "/data/data/app/files" gives "/data/data/app/lib/". If librender.so is not there,
     * "/system/lib/" is used. Null or empty input sets nothing.
     */
    public static void SetRKlibPath(String dirPath) {
        if (dirPath != null && !dirPath.equals("")) {
            ManageLog.D(TAG, "SetRKlibPath path " + dirPath);
            String path = dirPath.substring(0,
                    dirPath.lastIndexOf('/') + 1)
                    + "lib/";
            File file = new File(path + "librender.so");

            if (file.exists()) {
                ManageLog.D(TAG, "SetRKlibPath file.exists() path = " + path);
                setExtStrProperty(36, path);
            } else {
                ManageLog
                        .D(TAG,
                                "SetRKlibPath !file.exists() path = /system/lib/");
                setExtStrProperty(36,
                        "/system/lib/");
            }
        } else {
            ManageLog.D(TAG, "SetRKlibPath  path null error!");
        }

    }

    /**
     * Sets up the remote view and leaves surface handling to RemoteSurfaceCallback, then
     * broadcasts GALNEFEN_INIT_VEDIO_END.
     */
    public void StartRemotePreview(SurfaceView remview) {
        remotePreview = remview;
        SurfaceHolder holder = remotePreview.getHolder();
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface没有缓冲区
        holder.setSizeFromLayout();
        holder.addCallback(new RemoteSurfaceCallback(remotePreview));
        sendBroadcase("GALNEFEN_INIT_VEDIO_END", "null");
    }

    /**
     * Fixes the remote surface size from vRemotewidth and vRemoteheight, then starts the video
     * core on that surface. A null view or a null surface hangs up the call with 6102.
     */
    public void startRemotePreview(SurfaceView remview) {
        if (remview != null) {

            remotePreview = remview;

            remotePreview.getHolder()
                    .setType(
                            SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface没有缓冲区

            remotePreview.getHolder().setFixedSize(vRemotewidth, vRemoteheight);

            ManageLog.D(TAG, "remotePreview setFixedSize vwidth=" + vwidth
                    + " vheight=" + vheight);
            if (remotePreview != null) {
                remotePreview.setVisibility(View.VISIBLE);

                Surface surf = remotePreview.getHolder().getSurface();

                ManageLog.E(TAG, "startCameraPreview remotepreview  surface ["
                        + surf + "].");

                if (surf == null) {
                    String videoErr = "[videoerror] remotePreview is NULL";
                    ManageLog.E(TAG, "videoErr[" + videoErr + "]");
                    GalnefenConnEvtJni.GalnefenHangupCall(6102);
                    return;
                }
                GalnefenConnEvtJni.InitVcoreSdk(surf, Build.VERSION.SDK_INT);
            }
            // INITED_VCORE is recorded only after InitVcoreSdk has been called.
            getService().addViewStatus(INITED_VCORE);

        } else {
            ManageLog.E(TAG, "startRemotePreview remote surface  null error!");

            String videoErr = "[videoerror] remotePreview is NULL";
            ManageLog.E(TAG, "videoErr[" + videoErr + "]");
            GalnefenConnEvtJni.GalnefenHangupCall(6102);
        }
    }

    /**
     * Video core shutdown runs on a new thread, while the view is hidden at once.
     */
    public void stopRemotePreview4Robot() {
        ManageLog.D(TAG, "stopRemotePreview");
        if (remotePreview != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GalnefenConnEvtJni.UninitVcoreSdk();
                }
            }).start();
            remotePreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires remotePreview to be set; it only hides the view.
     */
    public void stopRemotePreview() {
        ManageLog.D(TAG, "stopRemotePreview");

        remotePreview.setVisibility(View.INVISIBLE);
    }

    public int SetVideoAbility(int ability) {
        ManageLog.D(TAG, "SetVideoAbility");
        ManageLog.D(TAG, "SetVideoAbility(" + ability + ")");
        return GalnefenConnEvtJni.GalnefenSetVideoAbility(ability);
    }

    public int SetBandWidth(int upBw, int downBw) {
        ManageLog.D(TAG, "SetBandWidth");
        ManageLog.D(TAG, "SetBandWidth(" + upBw + "  " + downBw + ")");
        return GalnefenConnEvtJni.GalnefenSetBandWidth(upBw, downBw);
    }

    public int NpsChange(String npsAddr) {
        ManageLog.D(TAG, "NpsChange");
        ManageLog.D(TAG, "NpsChange(" + npsAddr + ")");
        return GalnefenConnEvtJni.GalnefenNpsChange(npsAddr);
    }

    public int SetEchoTail(int timeMs) {
        ManageLog.D(TAG, "SetEchoTail[" + timeMs + "]");
        return GalnefenConnEvtJni.GalnefenSetEchoDelay(timeMs);
    }

    public int RecoverDefaultSetting() {
        ManageLog.D(TAG, "RecoverDefaultSetting");
        ManageLog.D(TAG, "RecoverDefaultSetting");
        return GalnefenConnEvtJni.GalnefenRecoverDefaultSetting();
    }

    void releaseCallbackBuffer() {
        camera_buf_1 = null;
        camera_buf_2 = null;
        camera_buf_3 = null;
    }

    /**
     * NV21 needs 1.5 bytes per pixel, so 640x480 gives 460800 bytes per buffer, and three such
     * buffers are queued.
     */
    void addCallbackBuffer(Camera camera, int width, int height) {
        ManageLog.D(TAG, "addCallbackBuffer width*height:[" + width + "*"
                + height + "].");
        int nLen = (width * height) * 3 / 2;

        camera_buf_1 = new byte[nLen];
        camera_buf_2 = new byte[nLen];
        camera_buf_3 = new byte[nLen];

        addCallbackBuffer(camera, camera_buf_1);
        addCallbackBuffer(camera, camera_buf_2);
        addCallbackBuffer(camera, camera_buf_3);
    }

    /**
     * Does nothing if the reflected method was not found, and invocation errors are only printed.
     */
    void addCallbackBuffer(Camera camera, byte[] buffer) {
        try {
            if (addCallbackBuffer != null)
                addCallbackBuffer.invoke(camera, buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drops frames during the first 200ms after preview start, then pushes them to native
    private void pushFrame(byte[] data) {
        // Example with frames at 0, 100, 250 and 300 ms after start: the first stamps the time,
        // the second is dropped, the third sets the gate to 1 and is dropped, and the fourth is
        // pushed unless video is muted.
        if (firstFrameTime == 1) {
            if (!isVideoMute)
                GalnefenConnEvtJni.PushFrame(getNativeContext4Camera(), data);
        } else if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - firstFrameTime > 200) {
            firstFrameTime = 1;
        }
    }

    /**
     * Pushes preview frames only when VideoFPSController.isPush() allows it, and returns every
     * frame's array to the camera.
     */
    class CameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // 推帧
            if (!isNativeContext4CameraAvailable()) {

            }
            if (VideoFPSController.isPush()) {
                pushFrame(data);
            }

            // Handing the buffer back keeps the three buffers in rotation. With buffered callbacks
            // the camera drops frames once no buffer is queued.
            addCallbackBuffer(camera, data);
        }
    }

    public Camera getCurOpenCamera() {
        return camera;
    }

    /**
     * Stores preview even when it is null. For a real view it resolves the reflected Camera
     * methods while they are still unresolved, installs the current call handle and fixes the
     * surface to vwidth x vheight. It then adds CameraSurfaceCallback, which opens the camera once
     * the surface exists.
     */
    public void startCameraPreview(SurfaceView preview) {
        ManageLog.D(TAG, "startCameraPreview");

        cameraPreview = preview;

        if (preview == null) {
            ManageLog.E(TAG, "startCameraPreview camera surface null error!");
        } else {

            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // method ends in the catch and the field stays null.
            try {
                if (addCallbackBuffer == null)
                    addCallbackBuffer = Camera.class.getMethod(
                            "addCallbackBuffer",
                            new Class[]{byte[].class});
                if (addCallbackBuffer == null) {
                    ManageLog.E(TAG, "method addCallbackBuffer no found!");
                }
                if (setPreviewCallbackWithBuffer == null)
                    setPreviewCallbackWithBuffer = Camera.class
                            .getMethod("setPreviewCallbackWithBuffer",
                                    new Class[]{Camera.PreviewCallback.class});
                if (setPreviewCallbackWithBuffer == null) {
                    ManageLog.E(TAG,
                            "method setPreviewCallbackWithBuffer no found!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setNativeContext4Camera(curCallHandle);
            cameraPreview.getHolder().setType(
                    SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            cameraPreview.getHolder().setFixedSize(vwidth, vheight);
            cameraPreview.getHolder().addCallback(new CameraSurfaceCallback());
        }
    }

    /**
     * Stops pushing without closing the camera: STARTED_PREVIEW is cleared, native is told to
     * stop, the capture handle is set to 0 and the view is hidden.
     */
    public void stopCameraPreview() {
        getService().remViewStatus(STARTED_PREVIEW);
        ManageLog.D(TAG, "stopCameraPreview");
        GalnefenConnEvtJni.PushFrame4Stop();
        setNativeContext4Camera(0);
        if (cameraPreview != null)
            cameraPreview.setVisibility(View.INVISIBLE);
    }

    /**
     * All videoStatus and nativeCameraContext access takes the instance lock. Starting a preview
     * also rewinds the pushFrame gate.
     */
    private synchronized void addViewStatus(int flag) {
        if (STARTED_PREVIEW == flag)
            firstFrameTime = 0;
        this.videoStatus |= flag;
    }

    private synchronized void remViewStatus(int flag) {
        this.videoStatus &= ~flag;
    }

    /**
     * Both flags are positive bits, so a result above 0 means the flag is set.
     */
    private synchronized boolean isViewStatus(int flag) {
        return (videoStatus & flag) > 0;
    }

    private synchronized void setNativeContext4Camera(long context) {
        nativeCameraContext = context;
    }

    private synchronized long getNativeContext4Camera() {
        return nativeCameraContext;
    }

    private synchronized boolean isNativeContext4CameraAvailable() {
        return nativeCameraContext != 0;
    }

    /**
     * Ties the camera's lifetime to the local surface: it is opened when the surface is created
     * and closed when the surface is destroyed.
     */
    static class CameraSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            ManageLog.D(TAG, "camera surface changed.");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            ManageLog.D(TAG, "camser surfaceCreated open camera.");
            // Front is requested; with keepBack set, startCamera_ opens the back camera.
            int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            getService().startCamera_(cameraFacing, holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            ManageLog.D(TAG, "camera surface destroy, close camera.");
            // A pending autofocus request is removed before the camera closes.
            eventHandler.removeMessages(MSG_DELAY_AUTOFOCUS);
            getService().stopCamera_();
        }
    }

    public int enableRing(boolean bEnable) {
        return 0;
    }

    public static void startRing(int defaults) {

    }

    /**
     * Called on connect (10008), on disconnect (10009) and from hungupcall.
     */
    public static void stopRing() {
        ManageLog.D("ring", "stopRing");
        CallAudioPlayer.getInstance().stopPlay();
        ManageLog.D("ring", "stopRing");
    }

    /**
     * Native property 45 gets +1 to raise and -1 to lower.
     */
    public void adjustRemoteVideoBitrate(boolean bIncrease) {
        setExtIntProperty(45, bIncrease ? 1 : -1);
    }

    public void setDelayed() {
        ManageLog.D(TAG,"setDelayed---");
        isDelayed = true;
    }
    public void clearDelayed() {
        ManageLog.D(TAG,"clearDelayed---");
        isDelayed = false;

        GalnefenConnEvtJni.SetExtIntProperty(90,1);
    }

    /**
     * Returns false when the state is unchanged. The visibility switch here applies only during
     * call status 4, but muting with a local view always stops the preview and hides it. The
     * native camera is enabled only when unmuting, and GALNEFEN_OPEN_CAMERA is broadcast in both
     * directions.
     */
    public boolean setVideoMute(boolean isMute) {
        boolean result = true;
        if (isMute != isVideoMute) {
            ManageLog.D(TAG, "1 isMute=" + isMute);
            isVideoMute = isMute;
            if (cameraPreview != null) {
                if (CallStatus.getStatus() == 4) {
                    if (isVideoMute) {
                        cameraPreview.setVisibility(View.INVISIBLE);
                    } else {
                        cameraPreview.setVisibility(View.VISIBLE);
                    }
                }
            }
            boolean state = false;
            if (isMute) {
                if (cameraPreview != null) {
                    instance().stopCameraPreview();
                    cameraPreview.setVisibility(View.INVISIBLE);
                }
                LogUtil.d("---camera close");

            } else {
                if (cameraPreview != null) {
                    LogUtil.d("---camera open");
                    cameraPreview.setVisibility(View.VISIBLE);
                }
                state = true;
            }
            GalnefenConnEvtJni.EnableCamera(state);
            sendBroadcase("GALNEFEN_OPEN_CAMERA", "null");
            ManageLog.D(TAG, "sendBroadcase-GALNEFEN_OPEN_CAMERA");
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Native property 15 gets the rate now, and startCamera_ uses set_fps on its next open.
     */
    public void setVideoFps(int fps) {
        set_fps = fps;
        setExtIntProperty(15, fps);
    }

    public void answerWithoutVideo() {
        setExtIntProperty(70, 0);
    }

    /**
     * Formats 4, 16 and 32 set the local and remote sizes, and any other value leaves both
     * unchanged. Example: 4 gives 320x240 local and 320x176 remote.
     */
    public void setCameraSizeByFormat(int format) {
        if (format == 4) { // qvga
            vwidth = 320;
            vheight = 240;

            vRemotewidth = 320;
            vRemoteheight = 176;

        } else if (format == 16) { // vga
            vwidth = 640;
            vheight = 480;

            vRemotewidth = 640;
            vRemoteheight = 352;

        } else if (format == 32) { // 720p
            vwidth = 1280;
            vheight = 720;

            vRemotewidth = 1280;
            vRemoteheight = 720;
        }
    }

    /**
     * Native property 27 gets 1 to enable and 0 to disable. Properties 26 and 25 below take the
     * mix flag and the file path.
     */
    public void enableRecord(boolean enable) {
        if (enable) {
            setExtIntProperty(27, 1);
        } else {
            setExtIntProperty(27, 0);
        }
    }

    public void setRecordFile(String path) {
        setExtStrProperty(25, path);
    }

    public void setRecordType(boolean mixRec) {
        if (mixRec) {
            setExtIntProperty(
                    26, 1);
        } else {
            setExtIntProperty(
                    26, 0);
        }
    }

    /**
     * The root path is set before the native call. A null or empty path leaves the previous root,
     * since setRootFilePath then returns 1 without calling native.
     */
    public int takePicture(int seqNum, int type, String filePath) {
        setRootFilePath(filePath);
        ManageLog.D(TAG, "takePicture-seqNum=" + seqNum + ";type=" + type
                + ";filePath=" + filePath);
        return GalnefenConnEvtJni.GalnefenTakePicture(seqNum, type);
    }

    public int startAVRecord(int type, boolean hasSound, String mediafilepath) {
        setRootFilePath(mediafilepath);
        return GalnefenConnEvtJni.GalnefenStartRecord(type, hasSound);
    }

    public int stopAVRecord(int type) {
        return GalnefenConnEvtJni.GalnefenStopRecord(type);
    }

    public int SetExclusiveQueue(String agentNum, String queueName) {
        return GalnefenConnEvtJni.GalnefenSetExclusiveQueue(agentNum, queueName);
    }

    public int groupCreate(String strGroupName, String strHeadUrl, String strUserList) {
        ManageLog.D(TAG, "groupCreate[strGroupName=" + strGroupName
                + ",strHeadUrl=" + strHeadUrl
                + ",filePath=" + strUserList + "]");

        int res = -1;

        // Null arguments go to native as empty strings, and the group methods below do the same.
        res = GalnefenConnEvtJni.GalnefenGroupCreate((strGroupName == null ? "" : strGroupName),
                (strHeadUrl == null ? "" : strHeadUrl),
                (strUserList == null ? "" : strUserList));

        ManageLog.D(TAG, "groupCreate return " + res);

        return res;
    }

    public int groupUpdate(String strGroupID, String strGroupName, String strHeadUrl) {
        ManageLog.D(TAG, "groupUpdate[strGroupID=" + strGroupID
                + ",strGroupName=" + strGroupName
                + ",strHeadUrl=" + strHeadUrl + "]");

        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupUpdate(strGroupID == null ? "" : strGroupID,
                strGroupName == null ? "" : strGroupName,
                strHeadUrl == null ? "" : strHeadUrl);

        ManageLog.D(TAG, "groupUpdate return " + res);

        return res;
    }

    public int groupAddUsers(String strGroupID, String strUserList) {
        ManageLog.D(TAG, "groupAddUsers[strGroupID=" + strGroupID
                + ",strUserList=" + strUserList + "]");

        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupAddUsers(strGroupID == null ? "" : strGroupID,
                strUserList == null ? "" : strUserList);

        ManageLog.D(TAG, "groupAddUsers return " + res);

        return res;
    }

    public int groupDelUsers(String strGroupID, String strUserList) {
        ManageLog.D(TAG, "groupDelUsers[strGroupID=" + strGroupID
                + ",strUserList=" + strUserList + "]");

        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupDelUsers(strGroupID == null ? "" : strGroupID,
                strUserList == null ? "" : strUserList);

        ManageLog.D(TAG, "groupDelUsers return " + res);

        return res;
    }

    public int groupQuit(String strGroupID, String strNewOwnerNube) {
        ManageLog.D(TAG, "groupQuit[strGroupID=" + strGroupID
                + ",strNewOwnerNube=" + strNewOwnerNube + "]");

        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupQuit(strGroupID == null ? "" : strGroupID,
                strNewOwnerNube == null ? "" : strNewOwnerNube);

        ManageLog.D(TAG, "groupQuit return " + res);

        return res;
    }

    public int groupDelete(String strGroupID) {
        ManageLog.D(TAG, "groupQuit[strGroupID=" + strGroupID + "]");

        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupDelete(strGroupID == null ? "" : strGroupID);

        ManageLog.D(TAG, "groupDelete return " + res);

        return res;
    }

    public int groupQueryDetail(String strGroupID) {
        ManageLog.D(TAG, "groupQueryDetail[strGroupID=" + strGroupID + "]");

        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupQueryDetail(strGroupID == null ? "" : strGroupID);

        ManageLog.D(TAG, "groupQueryDetail return " + res);

        return res;
    }

    public int groupGetAll() {
        int res = -1;

        res = GalnefenConnEvtJni.GalnefenGroupGetAll();

        ManageLog.D(TAG, "GalnefenGroupGetAll return " + res);

        return res;
    }

    /**
     * Returns the generated id when native succeeds and null otherwise, unlike imsendmessage,
     * which returns the id in both cases.
     */
    public String groupSendMsg(String msgType, String groupId, String text, String thumbUrl, int durationSec, String appExtendInfo) {
        int res = -1;
        String msgid = CommonUtil.getUUID();

        ManageLog.D(TAG, "groupSendMsg msgType =" + msgType + " groupId=" + groupId +
                "text =" + text + "thumUrl =" + thumbUrl + "durationSec =" + durationSec + "appExtendInfo =" + appExtendInfo);

        res = GalnefenConnEvtJni.GalnefenSendGroupMessage(msgid, msgType, groupId, text, thumbUrl, durationSec, appExtendInfo);

        ManageLog.D(TAG, "groupSendMsg return =" + res);

        if (res != 0) msgid = null;

        return msgid;
    }

    public String GroupSendMsgComb(String msgType, String groupId,
                                   String text, String filePath, int timeOutSec, int durationSec, String appExtendInfo) {
        int res = -1;
        String msgid = "";

        msgid = CommonUtil.getUUID();

        ManageLog.D(TAG, "GroupSendMsgComb msgType =" + msgType + " groupId=" + groupId +
                "text =" + text + "filePath =" + filePath + "upLoadFilTimeOutSec =" + timeOutSec + "durationSec =" + durationSec + "appExtendInfo =" + appExtendInfo);

        res = GalnefenConnEvtJni.IMSendGroupMessageComb(msgType, groupId, text, msgid, filePath, timeOutSec, durationSec, appExtendInfo);


        ManageLog.D(TAG, "GroupSendMsgComb return =" + res);

        if (res != 0) msgid = null;

        return msgid;
    }

    public int FollowTopic(String topicId) {
        ManageLog.D(TAG, "---FollowTopic topicId=" + topicId);
        return GalnefenConnEvtJni.GalnefenFollowTopic(topicId);
    }

    public int UnFollowTopic(String topicId) {
        ManageLog.D(TAG, "---UnFollowTopic topicId=" + topicId);
        return GalnefenConnEvtJni.GalnefenUnFollowTopic(topicId);
    }

    /**
     * extraTime is unboxed, so it must not be null.
     */
    public int SendTopicMessage(String topicId, String title, String content, String fileUrl, Long extraTime, String parentId, int msgLevel, int submsgCount, int forbidSubmsgTimeSec) {

        ManageLog.D(TAG, "---SendTopicMessage topicId=" + topicId);
        ManageLog.D(TAG, "topicId=" + topicId + " title=" + title + " content=" + content);
        return GalnefenConnEvtJni.GalnefenSendTopicMessage(topicId, title, content, fileUrl, extraTime.longValue(), parentId, msgLevel, submsgCount, forbidSubmsgTimeSec);
    }

    public int GetTopicHistoryMessage(String topic, Long beginTime, Long endTime, int maxMsgCount, boolean isForward, String parentId, String index) {
        return GalnefenConnEvtJni.GalnefenGetTopicHistoryMessage(topic, beginTime, endTime, maxMsgCount, isForward, parentId, index);
    }

    public int GetTopicMsgNum(String topic) {
        return GalnefenConnEvtJni.GalnefenGetTopicMsgNum(topic);
    }

    public int GetTopicUserNum(String topic) {
        return GalnefenConnEvtJni.GalnefenGetTopicUserNum(topic);
    }

    public int GetTopN(String topic) {
        return GalnefenConnEvtJni.GalnefenGetTopicN(topic);
    }

    public int TopicLogin(String uid, String appKey, String nickname, String nube, String token, String extra_info) {
        ManageLog.D(TAG, "---TopicLogin");
        return GalnefenConnEvtJni.GalnefenTopicLogin(uid, appKey, nickname, nube, token, extra_info);
    }

    public int TopicLogout() {
        return GalnefenConnEvtJni.GalnefenTopicLogout();
    }

    public boolean isMute() {
        return CallStatus.isMute();
    }

    public int SetGpsInfo(float lng, float lat, float hig) {
        ManageLog.D(TAG, "longitude " + lng + "latitude  " + lat
                + "high " + hig);
        return GalnefenConnEvtJni.GalnefenSetGpsInfo(lng, lat, hig);
    }

    public int RedirectCall(String dstNum, int callType) {
        return GalnefenConnEvtJni.GalnefenRedirectCall(dstNum, callType);
    }

    public int GalnefenForceDetectUpload(int detectBandWidth) {
        return forceDetectUpload(detectBandWidth);
    }

    /**
     * true waits for event 10053 to report the result. false cancels any pending fallback and
     * reports right away with a fixed 400/400 bandwidth. Always returns 0.
     */
    public int GalnefenDetectDevice(boolean isforceDetect) {
        ManageLog.D(TAG, "detectDevice(" + isforceDetect + ")");
        isForceDetect = isforceDetect;
        if (!isForceDetect) {
            eventHandler.removeMessages(FLAG_ON_DETECT_DEVICE);
            String deviceInfo = "";
            try {
                deviceInfo = new JSONObject()
                        .put("bw", "{\"up_bw_kb\": 400,\"down_bw_kb\":400}")
                        .put("videoAbility", DeviceDetectInfo.getDeviceMyAbility(context))
                        .put("authority", DeviceDetectInfo.getAuthority())
                        .toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ManageLog.D(TAG, "---不使等待强制探测回调，立马返回" + deviceInfo);
            iCommonCB.OnDetectDevice(deviceInfo);
        }
        return 0;
    }

    /**
     * Bound to the main looper, so every event callback and the timed tasks below run on the UI
     * thread.
     */
    static class UIHandler extends Handler {
        UIHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case EVENT_CONNECT:
                    Notice notice = (Notice) msg.obj;
                    switch(notice.eventid)
                    {
                        // Debug info (10045) is not logged, and sendNotify skips it as well.
                        case 10045:
                            break;
                        default:
                            ManageLog.D(TAG, "handleNotice(eventid="
                                    + notice.eventid + ":" + StringUtils.getString(notice.eventid) + " , data=" + notice.data
                                    + ")");

                            break;
                    }

                    handleNotice(notice.eventid, notice.data);
                    break;

                // Reposts itself every 3 s, so processNetChange is polled in addition to the
                // connectivity receiver. bindBroadcast starts the loop.
                case NET_CHANGE:
                    getService().processNetChange(
                            getService().isState_network());
                    eventHandler.sendEmptyMessageDelayed(NET_CHANGE, 3000);
                    break;

                // msg.obj must be a String. The part before the first ';' is reported with reason
                // 211.
                case TIMER_WHOLE_OCCUPY: {
                    String[] arr = ((String) msg.obj).split(";");

                    iCommonCB.OnOccupyingAgent(arr[0], 211,
                            "null");
                }
                break;
                case MSG_DELAY_AUTOFOCUS: {
                    Camera mCamera = GalnefenConnEvtAdapter.instance().getCurOpenCamera();
                    if (mCamera != null) {
                        mCamera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                GalnefenConnEvtAdapter.instance().mAutoFocus = true;
                                LogUtil.d ("slk---autoFocus---" + success);
                            }
                        });
                        LogUtil.d ("slk---autoFocus---");
                    }

                }
                break;

                // The 60 s forceDetectUpload fallback: no 10053 arrived in time, so the fixed
                // 400/400 bandwidth is reported.
                case FLAG_ON_DETECT_DEVICE: {
                    String deviceInfo = "";
                    try {
                        deviceInfo = new JSONObject()
                                .put("bw", "{\"up_bw_kb\": 400,\"down_bw_kb\":400}")
                                .put("videoAbility",
                                        DeviceDetectInfo.getDeviceMyAbility(context))
                                .put("authority", DeviceDetectInfo.getAuthority())
                                .toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ManageLog.D(TAG, "---不使等待forcedetect回调，定时返回" + deviceInfo);
                    iCommonCB.OnDetectDevice(deviceInfo);
                }
                break;

                // Matched on msg.what rather than on a Notice's eventid; handleNotice has no case
                // for 10074.
                case 10074:
                    ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_SDK_ABNORMAL");
                    iCommonCB.OnSDKAbnormal();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Static and shared by every caller. sendNotify replaces it if sending a message fails.
     */
    private static Handler eventHandler = new UIHandler();

    public int GalnefenSetOfflineInfo(String device_token, String client_id, int device_type, String reserve) {
        return GalnefenConnEvtJni.GalnefenSetOfflineInfo(device_token, client_id, device_type, reserve);
    }

    /**
     * Reports true when Camera.open() does not throw. The camera it opens is released at once, so
     * a later preview can open it.
     */
    public static boolean getCameraAbility() {
        boolean isCameraAvailable = true;

        try {
            Camera opened = Camera.open();
            if (opened != null) {
                opened.release();
            }
            isCameraAvailable = true;
        } catch (Exception e) {
            LogUtil.d("open Exception" + e.toString());
            isCameraAvailable = false;
        }
        return isCameraAvailable;
    }

    /**
     * Probes playback by building an 8 kHz mono 16-bit voice-call AudioTrack. It returns true when
     * the track failed to initialise, and the track is always released.
     */
    public static boolean getFangYinExeption() {
        int bufferSize = AudioTrack.getMinBufferSize(8000, //采样频率
                AudioFormat.CHANNEL_OUT_MONO, //单声道
                AudioFormat.ENCODING_PCM_16BIT); //16位
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                8000, //采样频率
                AudioFormat.CHANNEL_OUT_MONO, //单声道
                AudioFormat.ENCODING_PCM_16BIT, //16位
                bufferSize, //缓冲区字节数
                AudioTrack.MODE_STREAM); //流模式
        int state = audioTrack.getState();
        if (state == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
        audioTrack.release();
        return state == AudioTrack.STATE_UNINITIALIZED;
    }

    /**
     * The same probe for the microphone with AudioRecord. It returns true when recording could not
     * initialise.
     */
    public static boolean getLuYinExeption() {
        int sampleRateInHz = 8000;    //采样频率
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;  //单声道
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;    //音频数据编码为PCM 16
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);         //计算音频缓冲区的大小
        System.out.println("record buffer size:" + bufferSize);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        int state = audioRecord.getState();
        if (state == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
        }
        audioRecord.release();
        return state == AudioRecord.STATE_UNINITIALIZED;
    }

    /**
     * num is sent as its decimal text.
     */
    public int sendShortMsg(int num, String msg) {
        ManageLog.D(TAG, "sendShortMsg dstNum =" + num + " msg=" + msg);
        int res = -1;
        res = GalnefenConnEvtJni.GalnefenSendShortMsg(num + "", msg);

        ManageLog.D(TAG, "groupSendMsg return =" + res);

        return res;
    }

    public int checkMsg() {
        ManageLog.D(TAG, "checkMsg");

        int res = -1;
        res = GalnefenConnEvtJni.GalnefenCheckMsg();
        ManageLog.D(TAG, "checkMsg return =" + res);
        return res;
    }

    public int LogUpload() {
        ManageLog.D(TAG, "LogUpload");
        int res = -1;
        res = GalnefenConnEvtJni.GalnefenUpLoadLog();
        ManageLog.D(TAG, "LogUpload return =" + res);
        return res;
    }

    public int setForceMedia(int definition, int encodeFormat) {
        ManageLog.D(TAG, "setForceMedia(" + definition + "," + encodeFormat + ")");
        return GalnefenConnEvtJni.GalnefenSetForceMedia(definition, encodeFormat);
    }

    /**
     * Native property 87 takes the orientation.
     */
    public void setOrientation(int orientation) {
        ManageLog.D(TAG, "setOrientation(" + orientation + ")");
        setExtIntProperty(87, orientation);
    }

    /**
     * Clears ip_wifi and ip_4g, then scans interfaces that are up, skipping loopback, virtual and
     * usbnet0. Returns the wifi address when one is found, otherwise the 4G one, which may be
     * empty.
     */
    private String getLocalIpAddress() {
        ip_wifi = "";
        ip_4g = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isLoopback() && !intf.isVirtual() && intf.isUp()) {
                    if ("usbnet0".equals(intf.getDisplayName())) {
                        continue;
                    }

                    String netWorkName = intf.getName();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Host text 8 to 15 characters long keeps dotted IPv4 forms and drops IPv6
                        // text; a seven-character dotted form is skipped too.
                        if (!inetAddress.isLoopbackAddress()
                                && !inetAddress.isLinkLocalAddress()
                                && inetAddress.getHostAddress().length() <= 15
                                && inetAddress.getHostAddress().length() > 7) {
                            // Addresses starting with 192, or on an interface whose name contains
                            // wlan0, count as wifi and all others as 4G. A later match overwrites
                            // an earlier one.
                            if (inetAddress.getHostAddress().startsWith("192")
                                    || netWorkName.contains("wlan0")) {
                                ip_wifi = inetAddress.getHostAddress()
                                        .toString();
                            } else {
                                ip_4g = inetAddress.getHostAddress()
                                        .toString();
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ManageLog.D(TAG, "SocketException");
            ex.toString();
        } catch (Exception e) {
            ManageLog.D(TAG, "Exception" + e.toString());
            e.toString();
        }

        return !TextUtils.isEmpty(ip_wifi) ? ip_wifi : ip_4g;
    }

    /**
     * Uses the cached deviceId first, then the telephony device id, then a random UUID when that
     * is null or empty.
     */
    public String GetDeviceId() {
        String updeviceId;
        if (!deviceId.equals("")) {
            updeviceId = deviceId;
        } else {
            TelephonyManager tm = (TelephonyManager) context
                    .getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
            try {
                updeviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                // Without READ_PHONE_STATE, or on a platform that keeps the id from apps.
                updeviceId = null;
            }
            if (updeviceId == null || updeviceId.equals("")) {
                updeviceId = CommonUtil.getUUID();
            }
        }
        return updeviceId;
    }

    private static void setExtStrProperty(int id, String val) {
        GalnefenConnEvtJni.SetExtStrProperty(id, val);
    }

    private void setExtIntProperty(int id, int val) {
        GalnefenConnEvtJni.SetExtIntProperty(id, val);
    }

    /**
     * Can be called from any thread. The event is wrapped in a Notice and queued for the main
     * thread, so events are handled in arrival order.
     */
    public static void sendNotify(int eventId, String data) {
        //接收到回调事件打印
        if(eventId != 10045){
            ManageLog.D(TAG, "sendNotify(eventId="
                    + StringUtils.getString(eventId) + ",data=" + data + ")");
        }

        Message msg = eventHandler.obtainMessage();
        msg.what = EVENT_CONNECT;
        msg.obj = new Notice(eventId, data);
        // If the handler refuses the message, a new UIHandler replaces the static one and the
        // message is sent again.
        boolean sendok = eventHandler.sendMessage(msg);
        if (!sendok) {
            ManageLog.D(TAG, "---send_nok eventId=" + eventId);
            eventHandler = new UIHandler();
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Pulls call and connection status from native, and stores both only when reason is 0.
     */
    public static void getStatus() {
        String jsonStr = GalnefenConnEvtJni.GetGalnefenConnStatus();
        ManageLog.D(TAG, "getStatus -jsonStr"+jsonStr);
        int result = StringUtils.getIntValue("reason", jsonStr);
        if (result == 0) {

            ManageLog.D(TAG, "jni获取status同步成功:callStatus="
                    + StringUtils.getIntValue("callStatus", jsonStr)
                    + "connStatus="
                    + StringUtils.getIntValue("connStatus", jsonStr));

            CallStatus.setStatus(StringUtils.getIntValue("callStatus", jsonStr));
            GalnefenConnStatus.setCurConnStatus(StringUtils.getIntValue("connStatus", jsonStr));
        }
    }

    /**
     * true sets normal audio mode and turns the speaker on, returning -1 if it did not turn on.
     * false sets communication mode and turns the speaker off, returning -2 if it is still on.
     */
    public int mianTi(boolean isopen) {
        int result = 0;
        if (isopen) {
            CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
            SpeakerUtil.setSpeakerOnOrOff(context, true);
            if (!SpeakerUtil.isSpeakerOpened(context)) {
                result = -1;
            }
        } else if (!isopen) {
            CallAudioPlayer.getInstance().setAudioMode(AUDIO_MODE_IN_COMMUNICATION);
            SpeakerUtil.setSpeakerOnOrOff(context, false);
            if (SpeakerUtil.isSpeakerOpened(context)) {
                result = -2;
            }
        }
        return result;
    }

    /**
     * Shows both views, keeps the local one above the remote through setZOrderMediaOverlay, and
     * starts both previews.
     */
    public void initVideoSurface(SurfaceView local, SurfaceView remote) {
        CallingData.setStatus(2);
        cameraPreview = local;
        remotePreview = remote;
        BaseVideoActivity2.localVideoSurfaceview = local;
        BaseVideoActivity2.remoteVideoSurfaceview = remote;
        local.setVisibility(View.VISIBLE);

        remote.setVisibility(View.VISIBLE);

        local.setZOrderMediaOverlay(true);

        instance().startCameraPreview(local);
        instance().StartRemotePreview(remote);
    }

    /**
     * Returns 1 without calling native for a null or empty path.
     */
    public int setRootFilePath(String FilePath){
        ManageLog.D(TAG, "---setRootFilePath");
        int result = 1;
        if(FilePath==null||FilePath.equals("")){
            ManageLog.D(TAG, "---filepath.equals||filepath==null");
            result = 1;
        }
        else {
            result = GalnefenConnEvtJni.GalnefenSetRootFilePath(FilePath);
            ManageLog.D(TAG, "---GalnefenSetRootFilePath=" + result);
        }
        return result;
    }

    public int GalnefenCreateAdvCall(int mediainfo){
        ManageLog.D(TAG, "GalnefenCreateAdvCall:" + mediainfo);

        return GalnefenConnEvtJni.GalnefenCreateAdvCall(mediainfo);
    }

    public int GalnefenAddMember(String conferInfo){
        ManageLog.D(TAG, "GalnefenAddMember:" + conferInfo);

        return GalnefenConnEvtJni.GalnefenAddMember(conferInfo);
    }

    public int GalnefenHold(String num){
        ManageLog.D(TAG, "GalnefenHold:" + num);
        return GalnefenConnEvtJni.GalnefenHold(num);
    }

    public int GalnefenResume (String num){
        ManageLog.D(TAG, "GalnefenResume:" + num);
        return GalnefenConnEvtJni.GalnefenResume(num);
    }

    public int GalnefenMonitor(String num,String cad)
    {
        return GalnefenConnEvtJni.GalnefenMonitor(num,cad);
    }

    public int GalnefenEnableMedia(String num,int enableupaudio ,int enableupvideo,int enabledownaudio,int enabledownvideo)
    {
        ManageLog.D(TAG, "GalnefenEnableMedia:" + num + "  " + enableupaudio + "  " + enableupvideo +"  " + enabledownaudio +"  " + enabledownvideo);
        return GalnefenConnEvtJni.GalnefenEnableMedia(num,enableupaudio,enableupvideo,enabledownaudio,enabledownvideo);
    }

    public int GalnefenAdvRedirectCall(String num)
    {
        ManageLog.D(TAG, "GalnefenAdvRedirectCall:" + num);
        return GalnefenConnEvtJni.GalnefenAdvRedirectCall(num);
    }

    public int GalnefenRemoveMember(String num)
    {
        ManageLog.D(TAG, "ADVCallUserInfo:" + num);
        return GalnefenConnEvtJni.GalnefenRemoveMember(num);
    }

    public int GalnefenGetCallInfo()
    {
        ManageLog.D(TAG, "GalnefenGetCallInfo ");
        return GalnefenConnEvtJni.GalnefenGetCallInfo();
    }

    public int GalnefenSetRemoteVideo(String num, int method ,String numJsonArray)
    {
        ManageLog.D(TAG, "GalnefenSetRemoteVideo:" + num + "  " + method+ "  " + numJsonArray);
        return GalnefenConnEvtJni.GalnefenSetRemoteVideo(num,method,numJsonArray);
    }

    public int GalnefenSetDefaultVideo(String jsonArray)
    {
        ManageLog.D(TAG, "GalnefenSetDefaultVideo:" + jsonArray);
        return GalnefenConnEvtJni.GalnefenSetDefaultVideo(jsonArray);
    }

    /**
     * Sends an ordered broadcast limited to this app's package, with data in the myData extra when
     * it is non-null. Callers that pass the string null still get the extra.
     */
    public static void sendBroadcase(String action,String data)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        if(data!=null){
            intent.putExtra("myData", data);
        }
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * Replays handleNotice for an event after 3 s on the main thread, without the UIHandler log
     * line.
     */
    public static void testCbThread(final int eventId,final String data)
    {
        eventHandler.postDelayed(new Runnable(){
            public void run(){
                handleNotice(eventId, data);
            }
        },3000);
    }

    /**
     * Empty input is replaced by CommonUtil.getDeviceInfo, and the result goes to native property
     * 72. deviceInfo must not be null.
     */
    public void setDeviceInfo(String deviceInfo) {
        if(deviceInfo.equals(""))
        {
            deviceInfo=CommonUtil.getDeviceInfo(context);
            ManageLog.D(TAG, "deviceInfo=" + deviceInfo);
        }
        setExtStrProperty(72, deviceInfo);
    }

    /**
     * Connectivity changes run processNetChange with the current 4G/wifi setting.
     * SLK_DELAY_AUTOFOCUS is received but does nothing.
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                getService().processNetChange(getService().isState_network());
            } else if (intent.getAction().equals("SLK_DELAY_AUTOFOCUS")) {

            }
        }
    };

    /**
     * Runs from the constructor, so once per adapter. It also starts the NET_CHANGE loop after 3
     * s.
     */
    public static void bindBroadcast() {
        IntentFilter mFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("SLK_DELAY_AUTOFOCUS");
        CommonUtil.registerPrivateReceiver(context, mReceiver, mFilter);

        eventHandler.sendEmptyMessageDelayed(NET_CHANGE, 3000);
    }

    /**
     * Removes the connectivity receiver. This static method is separate from the
     * unregister(appkey, num, pass) overload.
     */
    public static void unregister() {
        if (context != null && mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Forwards a network change to native only when a baseline address exists and the current
     * address is non-empty. Any one of three changes then forwards it: a new address, a new mapped
     * type, or a 4G/wifi request that differs from state_network (when enabling, only if a 4G
     * address was found). Example: set4Gwifi(true) with the same address and type but a 4G address
     * forwards through the last clause.
     */
    private void processNetChange(boolean is4gNetWorkChange) {
        String tmpLocalIp = getService().getLocalIpAddress();
        int tmpNettype = getNetType();
        if (!isNetworkConnected(context)) {
            ManageLog.D(TAG, "isNetwork UNConnected");
        }

        if (!(TextUtils.isEmpty(GalnefenConnEvtAdapter.getLastLocalIp()))
                && ((!(TextUtils.isEmpty(tmpLocalIp)) && !tmpLocalIp.equals(lastLocalIp))
                || (!(TextUtils.isEmpty(tmpLocalIp)) && tmpNettype != lastNetType)
                || (!(TextUtils.isEmpty(tmpLocalIp)) && state_network != is4gNetWorkChange && (!is4gNetWorkChange || (is4gNetWorkChange && !TextUtils.isEmpty(ip_4g)))))) {
            ManageLog.D(TAG, "---ip change now lastLocalIp IP="
                    + lastLocalIp);
            ManageLog.D(TAG, "---ip change now LastestLocalIp IP="
                    + tmpLocalIp + ",ip_4g=" + ip_4g);
            // After forwarding, the baseline becomes the current address and type, so the same
            // change is not sent twice.
            GalnefenConnEvtJni.GalnefenProcessNetChange(tmpLocalIp,
                    GalnefenConnEvtAdapter.getNetType(), ip_4g);
            StringUtils.setLastip(tmpLocalIp);
            lastLocalIp = tmpLocalIp;
            lastNetType = tmpNettype;
            ManageLog.D(TAG, "---After ip change now latest IP="
                    + tmpLocalIp + "  lastNetType=" + lastNetType
                    + tmpLocalIp + ",ip_4g=" + ip_4g);
        }
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
