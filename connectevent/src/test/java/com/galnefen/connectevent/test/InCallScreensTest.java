/*
 * Runs the in-call screens the way a user reaches them: call() logs in from the launcher, taps a
 * call button and builds the activity from the intent that was started. The tests then tap
 * controls and check button texts, icons, the client's mute state, engine properties, the files
 * written, notifications, toasts and the advanced-call dialog's output. Because the class extends
 * SdkTestBase, every test gets a fresh engine and adapter and a client that reports to the
 * recording cb. The screen field holds the current controller, which tap, doubleTap and icon read.
 * Time moves in two ways: later(ms) runs delayed main-looper tasks, while ShadowSystemClock only
 * shifts the clock that click guards read.
 */
package com.galnefen.connectevent.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butelconnectevent.R;
import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.sdk.SdkTestBase;
import com.galnefen.connectevent.test.utils.MyCustDialog;
import com.galnefen.connectevent.test.utils.PreferenceUtils;
import com.galnefen.livesdk.BaseVideoActivity2;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

/** The in-call screens opened from the launcher by a connected call, and the advanced-call dialog. */
@RunWith(RobolectricTestRunner.class)
public class InCallScreensTest extends SdkTestBase {
    /**
     * Set by call(); tap, doubleTap and icon look views up on it, so they work only after call().
     */
    private ActivityController<? extends Activity> screen;

    /** The launcher logs in and places a call with the given button; its connection opens the screen. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T call(int button, Class<T> type) {
        // A fresh launcher for each call; calling call() a second time, as at the end of the
        // monitor test, replaces screen.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(R.id.btn_demo_login).performClick();
        // Login callbacks must run before the call button is pressed.
        idle();
        demo.findViewById(button).performClick();
        idle();
        // The intent DemoActivity asked to start; the screen is then built from it by hand, since
        // Robolectric does not start it.
        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // idle between start and resume: both send the video-ready broadcast, and Robolectric
        // cannot deliver two queued ordered broadcasts to one receiver
        screen = Robolectric.buildActivity(type, next).create().start();
        idle();
        // visible() attaches the window, so views get laid out and isShown and getLocationInWindow
        // give real values.
        screen.postCreate(null).resume().visible();
        return (T) screen.get();
    }

    /**
     * Unlike the inherited later(), this advances the main looper by ms and runs the tasks posted
     * with delays that fall inside that span.
     */
    private void later(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View tap(int id) {
        View v = screen.get().findViewById(id);
        v.performClick();
        idle();
        return v;
    }

    /**
     * Both clicks happen before any idle and at the same clock time, which is how the repeat tap
     * at the first test gets dropped.
     */
    private void doubleTap(int id) {
        View v = screen.get().findViewById(id);
        v.performClick();
        v.performClick();
        idle();
    }

    private int icon(int id) {
        // The resource id the button's drawable was inflated from, so tests can compare icons with
        // R.drawable ids.
        return shadowOf(((ImageButton) screen.get().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screen1ShowsTheCallAndItsControlsAct() {
        IpVedioConnectedActivity s = call(R.id.btn_demo_call1, IpVedioConnectedActivity.class);
        SurfaceView local = s.findViewById(R.id.local_video_surfaceview);
        // The screen publishes its two surfaces in BaseVideoActivity2's static fields; assertSame
        // requires the very same view objects.
        assertSame(local, BaseVideoActivity2.localVideoSurfaceview);
        assertSame(s.findViewById(R.id.remote_video_surfaceview), BaseVideoActivity2.remoteVideoSurfaceview);
        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification while the call is up; after the screen is destroyed the count
        // must be back to 0.
        assertEquals(1, shadowOf(nm).size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("可视通话 login", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("login", shown.extras.getString(Notification.EXTRA_TEXT));
        Button sw = s.findViewById(R.id.switch_camera);
        assertEquals("禁止前后切换", sw.getText());
        assertFalse(sw.isClickable());

        doubleTap(R.id.open_camera_btn); // the quick repeat tap is dropped
        assertEquals(View.INVISIBLE, local.getVisibility());
        // Only 5 ms later a single tap takes effect again and shows the local view, so the dropped
        // tap was dropped for coming at the same instant.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        tap(R.id.open_camera_btn);
        assertEquals(View.VISIBLE, local.getVisibility());

        // tap returns the clicked view so its new text can be read.
        Button mute = (Button) tap(R.id.mute);
        assertEquals("响音", mute.getText());
        assertTrue(client.isMute());
        tap(R.id.mute);
        assertEquals("静音", mute.getText());
        assertFalse(client.isMute());

        Button mix = (Button) tap(R.id.mixrecord);
        assertEquals("停录", mix.getText());
        assertEquals(1, GalnefenConnEvtJni.intProperty(27));
        tap(R.id.mixrecord);
        assertEquals("混录", mix.getText());

        tap(R.id.radio_remote); // stream 0, the local picture
        tap(R.id.radio_no_sound);
        tap(R.id.takepicture);
        Button record = (Button) tap(R.id.record);
        assertEquals("停录", record.getText());
        tap(R.id.record);
        assertEquals("录制", record.getText());
        // Both the picture and the record callbacks must have been logged under this tag, with a
        // ";0;" field among them.
        String log = ShadowLog.getLogsForTag("BaseVideoActivity").toString();
        assertTrue(log, log.contains("OnTakePicture=") && log.contains("OnRecord=") && log.contains(";0;"));
        // the screen writes under its fixed /mnt/sdcard
        File[] written = new File("/mnt/sdcard").listFiles((d, n) -> n.equals("HunLu.mp3") || n.contains("_sid"));
        // listFiles returns null when the directory is absent, so an empty array stands in;
        // leftovers are removed so later runs start without them.
        for (File f : written == null ? new File[0] : written) f.delete();

        // The hang-up comes from the engine's side rather than the screen, and idling delivers it.
        GalnefenConnEvtJni.GalnefenHangupCall(0); // the call ends on the platform's side
        idle();
        assertTrue(s.isFinishing());
        // Taking the screen through stop and destroy is what clears the notification checked next.
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void screen1HangUpFallsBackAfterTenSecondsWithoutDisconnect() {
        IpVedioConnectedActivity s = call(R.id.btn_demo_call1, IpVedioConnectedActivity.class);
        // another screen takes the callback, so no disconnect reaches this one
        CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(app, (ICommonGalnefenConnCB_V2_4) cb);
        // The disconnect callback still reaches cb, because the newer client reports to the same
        // proxy.
        tap(R.id.end_vediocall_btn);
        assertTrue(calls.toString().contains("OnDisconnect(0"));
        assertFalse(s.isFinishing());
        // After 10 s the screen's delayed fallback runs and finishes it, and the call status
        // becomes -1.
        later(10000);
        assertTrue(s.isFinishing());
        assertEquals(-1, CallingData.getStatus());
    }

    @Test
    public void screen2ControlBarCameraMuteSwitchAndTurning() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer has to exist before the screen is created, so that the sensor events
        // sent later reach its listener.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        IpVideoConnectedActivity2 s = call(R.id.btn_demo_call2, IpVideoConnectedActivity2.class);
        ViewGroup bar = s.findViewById(R.id.ipcall_button_group);
        // The control bar starts hidden; tapping the remote video shows it.
        assertEquals(View.GONE, s.findViewById(R.id.open_camera_btn).getVisibility());
        tap(R.id.rt_remote_video);
        assertEquals(View.VISIBLE, s.findViewById(R.id.open_camera_btn).getVisibility());
        // In portrait the bar's first child is vertical; after the turn it must be horizontal.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) bar.getChildAt(0)).getOrientation());
        for (int id : new int[] {R.id.open_camera_btn, R.id.mute_btn, R.id.switch_camera, R.id.end_vediocall_btn, R.id.ch_type,
                R.id.ch_type_remote, R.id.ch_hasaudio, R.id.btn_starttakepic, R.id.btn_startrecord, R.id.btn_adv}) {
            View v = s.findViewById(id); // each control shows whole on a 320dp wide phone
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // 320 is used as the window width in pixels: each control's left position plus its
            // width must not pass it, and its width must be at least its minimum width.
            assertTrue(id + " at " + at[0] + " width " + v.getWidth(), v.getWidth() > 0 && v.getWidth() >= v.getMinimumWidth() && at[0] + v.getWidth() <= 320);
        }
        assertEquals(0, s.findViewById(R.id.mute_btn).getPaddingLeft()); // the placeholder fills its button
        // Five seconds without a tap hide the bar again, so the next taps first show it.
        later(5000);
        assertEquals(View.GONE, s.findViewById(R.id.open_camera_btn).getVisibility());

        tap(R.id.rt_remote_video);
        tap(R.id.switch_camera);
        // The toast text is compared with the string resource, not with a literal.
        assertEquals(s.getString(R.string.ip_vedio_single_not_switch), ShadowToast.getTextOfLatestToast());
        SurfaceView local = s.findViewById(R.id.local_video_surfaceview);
        tap(R.id.open_camera_btn);
        // Turning the camera off hides the local view, shrinks its width to 1 and sets the
        // unpressed camera icon.
        assertEquals(View.INVISIBLE, local.getVisibility()); // the engine's video is off
        assertEquals(1, local.getLayoutParams().width);
        assertEquals(R.drawable.butelconnect_connected_op_camera, icon(R.id.open_camera_btn));
        tap(R.id.switch_camera);
        // With the camera off, switching gives a different toast from the one for a single camera.
        assertEquals(s.getString(R.string.ip_vedio_please_open_camera), ShadowToast.getTextOfLatestToast());
        tap(R.id.open_camera_btn);
        assertEquals(R.drawable.butelconnect_connected_op_camera_pressed, icon(R.id.open_camera_btn));
        later(1000); // the self view gets its size back
        // The width comes back as the first value of getSelfPreviewSize one second after the
        // camera is turned on again.
        assertEquals(s.getSelfPreviewSize().get(0).intValue(), local.getLayoutParams().width);

        tap(R.id.mute_btn);
        assertTrue(client.isMute());
        assertEquals(R.drawable.butelconnect_connected_op_mac_pressed, icon(R.id.mute_btn));
        tap(R.id.mute_btn);
        assertFalse(client.isMute());
        assertEquals(R.drawable.butelconnect_connected_op_mac, icon(R.id.mute_btn));

        for (int i = 0; i < 3; i++) { // the device turns: every third reading counts
            // A reading of -9.8 on x puts gravity along the negative x axis, which the screen maps
            // to reverse landscape on the third reading.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {-9.8f, 0, 0}).build());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, s.getRequestedOrientation());
        later(1000);
        // One second later the bar is shown again and laid out for landscape.
        tap(R.id.rt_remote_video);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) bar.getChildAt(0)).getOrientation());
    }

    @Test
    public void screen2SnapshotRecordAndHangUp() {
        IpVideoConnectedActivity2 s = call(R.id.btn_demo_call2, IpVideoConnectedActivity2.class);
        tap(R.id.rt_remote_video);
        tap(R.id.btn_starttakepic);
        String[] pictures = Environment.getExternalStorageDirectory().list((d, n) -> n.startsWith("picture_"));
        // One snapshot tap writes two picture_ files at the root of external storage.
        assertEquals(2, pictures.length);
        ((CheckBox) s.findViewById(R.id.ch_type)).setChecked(false);
        ((CheckBox) s.findViewById(R.id.ch_hasaudio)).setChecked(false);
        tap(R.id.rt_remote_video); // the bar is laid out again, its boxes as they were left
        assertFalse(((CheckBox) s.findViewById(R.id.ch_type)).isChecked());
        // The remote box, left checked, must stay checked after the bar is rebuilt, just as the
        // unchecked ones stay unchecked.
        assertTrue(((CheckBox) s.findViewById(R.id.ch_type_remote)).isChecked());
        Button record = (Button) tap(R.id.btn_startrecord);
        assertEquals("停录", record.getText());
        tap(R.id.btn_startrecord);
        assertEquals("录制", record.getText());
        String toast = ShadowToast.getTextOfLatestToast();
        // The record-stop toast carries reason 0, record type 1 and a path ending in "_1.mp4",
        // with the remote-only, no-audio choices made above.
        assertTrue(toast, toast.startsWith("reason = 0 rectype = 1 recPath = ") && toast.endsWith("_1.mp4"));
        assertEquals(1, Environment.getExternalStorageDirectory().list((d, n) -> n.startsWith("record_")).length);

        tap(R.id.end_vediocall_btn);
        assertTrue(s.isFinishing());
        // Hanging up from the screen finishes it and leaves the call status at 0.
        assertEquals(0, client.GetGalnefenConnStatus().getCurCallStatus());
    }

    @Test
    public void screen2MonitorCallClosesWithItsCloseButton() {
        // The monitor button opens the same screen class, and the client starts muted.
        IpVideoConnectedActivity2 s = call(R.id.btn_demo_monitor, IpVideoConnectedActivity2.class);
        assertTrue(client.isMute());
        // The close button stays invisible until the bar is shown.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.x1_vedio_close_btn).getVisibility());
        tap(R.id.rt_remote_video);
        assertEquals(View.VISIBLE, s.findViewById(R.id.x1_vedio_close_btn).getVisibility());
        tap(R.id.mute_btn); // the call controls are not bound in monitor mode
        assertTrue(client.isMute());

        tap(R.id.x1_vedio_close_btn);
        assertTrue(s.isFinishing());
        assertEquals(0, client.GetGalnefenConnStatus().getCurCallStatus());
        // Closing the monitor call clears the monitor flag, so the next call is an ordinary one.
        assertFalse(CallingData.isMonitorX1());
        call(R.id.btn_demo_call2, IpVideoConnectedActivity2.class); // the next call starts unmuted, as its button shows
        assertFalse(client.isMute());
    }

    @Test
    public void screen2AdvancedCallDialog() {
        IpVideoConnectedActivity2 s = call(R.id.btn_demo_call2, IpVideoConnectedActivity2.class);
        tap(R.id.rt_remote_video);
        tap(R.id.btn_adv);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView result = d.findViewById(R.id.v_edit_result);
        EditText users = d.findViewById(R.id.v_edt_ADVCallUser);
        EditText infos = d.findViewById(R.id.v_edt_ADVCallUserInfo);
        EditText dest = d.findViewById(R.id.v_edt_adv_dest);
        EditText src = d.findViewById(R.id.v_edt_videoSrcNumber);

        // Two users against one info value: the comma counts differ, so adding writes a mismatch
        // message to the result view.
        users.setText("50021111,50022222");
        infos.setText("11111111");
        d.findViewById(R.id.v_btn_addMember).performClick();
        idle();
        assertTrue(result.getText().toString().startsWith("随路信令应该与user的逗号对应"));
        d.findViewById(R.id.v_btn_clear).performClick();
        idle();
        // Clear replaces the whole result text with this one line.
        assertEquals("-----clear---over\n", result.getText().toString());

        infos.setText("11111111,22222222");
        d.findViewById(R.id.v_btn_addMember).performClick();
        idle();
        // With the counts matched, the user list is saved under the key edt_ADVCallUser, which the
        // reopened dialog reads back at the end.
        assertEquals("50021111,50022222", PreferenceUtils.getPrefString(s, "edt_ADVCallUser", ""));
        users.setText("50022222");
        infos.setText("22222222");
        dest.setText("50021111");
        src.setText("50021111");
        d.findViewById(R.id.v_ch_upaudio).performClick();
        // Each button is followed by an idle, so its callback line lands in the result before the
        // next click.
        for (int id : new int[] {R.id.v_btn_RemoveMember, R.id.v_btn_EnableMedia, R.id.v_btn_GetCallInfo, R.id.v_btn_hold,
                R.id.v_btn_resume, R.id.v_btn_adv_monitor, R.id.v_btn_SetRemoteVideo, R.id.v_btn_SetDefaultVideo, R.id.v_btn_advRedirectCall}) {
            d.findViewById(id).performClick();
            idle();
        }
        String out = result.getText().toString();
        // Each callback prints the members' states as JSON: adding puts three members in the
        // connected state, removing 50022222 leaves two, and EnableMedia on 50021111 with
        // arguments 1,0,0,0 shows it as "media 1000".
        assertTrue(out, out.contains("GalnefenAddMember = 0\nOnAdvAddMember=0  {\"50025186\":\"connected\",\"50021111\":\"connected\",\"50022222\":\"connected\"}"));
        assertTrue(out, out.contains("GalnefenRemoveMember = 0\nOnRemoveMember=0  {\"50025186\":\"connected\",\"50021111\":\"connected\"}"));
        assertTrue(out, out.contains("GalnefenEnableMedia (50021111,1,0,0,0)=0\nOnAdvEnableMedia=0  {\"50025186\":\"connected\",\"50021111\":\"media 1000\"}"));
        for (String r : new String[] {"GalnefenGetCallInfo = 0\nOnGetCallInfo=0", "GalnefenHold = 0\nOnAdvHold=0", "GalnefenResume = 0\nOnAdvReusume=0",
                "GalnefenMonitor = 0\nOnAdvMonitor=0", "GalnefenSetRemoteVideo = 0\nOnSetRemoteVideo=0",
                "GalnefenSetDefaultVideo = 0\nOnSetDefaultVideo=0", "GalnefenAdvRedirectCall = 0\nOnAdvRedirectCall=0"}) {
            assertTrue(r, out.contains(r));
        }

        // make-call-then-add: the members go out once the platform reports the advanced call
        users.setText("50023333");
        infos.setText("33333333");
        d.findViewById(R.id.v_btn_makecallS).performClick();
        d.findViewById(R.id.v_btn_createAdvCall).performClick();
        idle();
        // The lines must appear in this order: the add-member call goes out only after
        // OnAdvCreateCall has arrived.
        assertTrue(result.getText().toString().contains("GalnefenCreateAdvCall = 0\nOnAdvCreateCall= 0\nGalnefenAddMember = 0\nOnAdvAddMember=0"));
        assertTrue(result.getText().toString().contains("\"50023333\":\"connected\""));

        d.findViewById(R.id.v_btn_close).performClick();
        idle();
        assertFalse(d.isShowing());
        tap(R.id.rt_remote_video);
        tap(R.id.btn_adv);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != d && again.isShowing());
        // A new dialog opens, filled with the users of the last add, which the create path saved.
        assertEquals("50023333", ((EditText) again.findViewById(R.id.v_edt_ADVCallUser)).getText().toString());
    }

    @Test
    public void dialogsOfOneScreenShowOneAtATime() {
        // A plain activity is enough here, since only MyCustDialog's own queueing is tested.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(100, 100);
        MyCustDialog first = new MyCustDialog(a, "queued", 1, R.style.moreDialogStyle, R.layout.demo_video_adv_call_dialog, p, 0);
        first.showDialog();
        MyCustDialog second = new MyCustDialog(a, "queued", 2, R.style.moreDialogStyle, R.layout.demo_video_adv_call_dialog, p, 0);
        second.showDialog();
        assertTrue(first.isShowing());
        // The second dialog on the same activity waits unseen while the first one shows.
        assertFalse(second.isShowing());
        first.dismiss();
        idle();
        // Dismissing the first one and idling brings up the second one.
        assertTrue(second.isShowing());
    }
}
