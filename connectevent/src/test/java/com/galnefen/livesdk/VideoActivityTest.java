/*
 * Robolectric tests for the two video screen base classes, each run through a small subclass whose
 * layout gives its two SurfaceViews to the base class's static fields. Each test begins in setUp,
 * which resets GalnefenConnEvtJni, builds a live client whose callback is a Rec proxy, and adds an
 * accelerometer that tilt then feeds. The first test opens the camera by firing surfaceCreated by
 * hand. It then checks that the requested orientation and native property 53 follow each tilt, and
 * still do after a full pause-to-resume cycle. The second test answers incoming calls with
 * pushLive and checks that headset plugs switch the speaker. It also checks that a phone ring or
 * screen-off sets callStatus to 0, but a ring after destroy does not.
 */
package com.galnefen.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Shared by setUp's callback proxy and the tests; its await and settle idle the main looper,
     * so posted callbacks and broadcasts get to run.
     */
    final Rec rec = new Rec();
    SensorManager sensors;

    /** An in-call screen: its layout holds the two video views, which the base class previews on resume. */
    static void layout(Activity a) {
        RelativeLayout root = new RelativeLayout(a);
        SurfaceView local = new SurfaceView(a);
        SurfaceView remote = new SurfaceView(a);
        // -1 is MATCH_PARENT, so the remote view fills the screen; the local view is added second,
        // so it sits above it at 100 by 100 pixels.
        root.addView(remote, new RelativeLayout.LayoutParams(-1, -1));
        root.addView(local, new RelativeLayout.LayoutParams(100, 100));
        a.setContentView(root);
        // Both base classes' fields get the same views, so either screen type finds them; being
        // static, they are overwritten by every new screen.
        BaseVideoActivity2.localVideoSurfaceview = BaseVideoActivityYF.localVideoSurfaceview = local;
        BaseVideoActivity2.remoteVideoSurfaceview = BaseVideoActivityYF.remoteVideoSurfaceview = remote;
    }

    /**
     * Robolectric builds activities from a class, so each base class gets a public static subclass
     * with a default constructor.
     */
    public static class Screen extends BaseVideoActivity2 {
        @Override protected void onCreate(Bundle b) { super.onCreate(b); layout(this); }
    }

    public static class ScreenYF extends BaseVideoActivityYF {
        @Override protected void onCreate(Bundle b) { super.onCreate(b); layout(this); }
    }

    ICommonGalnefenConnLive live;

    @Before
    public void setUp() {
        GalnefenConnEvtJni.reset();
        CommonUtil.isFastDoubleClick(Integer.MIN_VALUE);
        // Callbacks are recorded as strings such as "OnInitLive 0", which the tests wait for by
        // prefix.
        live = CommonGalnefenConnLiveSDKAPI.createLiveClient(RuntimeEnvironment.getApplication(), rec.of(ICommonGalnefenConnLiveCB.class));
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // tilt looks this sensor up by type, so it must be registered before any tilt.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Three readings: the screens publish every third one. */
    void tilt(float x, float y) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 3; i++) {
            // z stays at 1; only x and y change from one tilt to the next.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 1}).build());
        }
    }

    @Test
    public void previewStartsOnResumeAndOrientationFollowsTheDevice() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 keeps the default info, whose facing is back; camera 1 faces front.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ActivityController<Screen> shown = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = shown.get();
        SurfaceView local = BaseVideoActivity2.localVideoSurfaceview;
        // Robolectric creates no real surface, so surfaceCreated is fired by hand on every
        // callback the screen registered on the local view's holder.
        for (SurfaceHolder.Callback cb : shadowOf(local).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(local.getHolder());
        }
        assertNotNull(GalnefenConnEvtAdapter.instance().getCurOpenCamera());
        tilt(-9.8f, 0);
        // Taken with the asserts below: x -9.8 gives reverse landscape and 180 for property 53,
        // while y 9.8 gives portrait and 90.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(180, GalnefenConnEvtJni.intProperty(53));
        tilt(0, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(90, GalnefenConnEvtJni.intProperty(53));
        // a light reading has one value
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_LIGHT), new float[]{300}).build());
        // left and come back to, the screen follows the device again
        shown.pause().stop().restart().start().resume();
        tilt(-9.8f, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, screen.getRequestedOrientation());
    }

    void pushLive(int n) throws Exception {
        GalnefenConnEvtJni.incomingCall("900" + n, "gw", 2, false);
        rec.await("OnNewCall");
        // Answering with 2 must return 0, and the call is treated as up only once OnConnect is
        // recorded; each n gives a different caller number, "9001" to "9003".
        assertEquals(0, live.AnswerCall(2));
        rec.await("OnConnect");
    }

    @Test
    public void variantRotatesSwitchesSpeakerAndStopsPushLiveOnRingOrScreenOff() throws Exception {
        assertEquals(0, live.InitLive("appkey", "u1"));
        assertEquals("OnInitLive 0", rec.await("OnInitLive"));
        ActivityController<ScreenYF> shown = Robolectric.buildActivity(ScreenYF.class).setup();
        ScreenYF screen = shown.get();
        // y -9.8 must give 270 for property 53, the one tilt the first test does not cover.
        tilt(0, -9.8f);
        assertEquals(270, GalnefenConnEvtJni.intProperty(53));
        // a headset plugged in while resumed turns the speaker off, unplugged on again
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // settle runs the looper so the screen's receiver handles the broadcast before the assert
        // reads the speaker state.
        rec.settle(100);
        assertFalse(audio.isSpeakerphoneOn());
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        rec.settle(100);
        assertTrue(audio.isSpeakerphoneOn());

        pushLive(1);
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        rec.settle(100);
        assertTrue(GalnefenConnEvtJni.GetGalnefenConnStatus().contains("\"callStatus\":0"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");

        pushLive(2);
        // Screen-off on its own, with the phone idle, must end the second call.
        screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        rec.settle(100);
        assertTrue(GalnefenConnEvtJni.GetGalnefenConnStatus().contains("\"callStatus\":0"));

        // once the screen is gone, a ring leaves the live alone
        shown.pause().stop().destroy();
        // The third call is pushed after destroy, so the ring below must leave callStatus off 0.
        pushLive(3);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        rec.settle(100);
        assertFalse(GalnefenConnEvtJni.GetGalnefenConnStatus().contains("\"callStatus\":0"));
    }
}
