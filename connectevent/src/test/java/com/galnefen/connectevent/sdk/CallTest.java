/*
 * Exercises the SDK client's call features under Robolectric: each test logs in through the shared
 * base helpers, drives the client, and checks return codes, the recorded callback lines, values
 * read back through GalnefenConnEvtJni and the state of Android services. The connect helper is
 * the common entry for tests that need an outgoing call already up. It logs in as one number,
 * dials another and cuts the session id out of the recorded OnConnect line so later assertions can
 * match it. Tests whose checks depend on work the client finishes later call idle first.
 */
package com.galnefen.connectevent.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnefen.connectevent.api.IAdvGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IAdvGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.base.CallingData;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** calls: outgoing, monitor, incoming, in-call controls, video views, pictures and recordings, agents, multi-party */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends SdkTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the session id from the recorded OnConnect line by skipping past the first ", " and
     * dropping the closing parenthesis. For OnConnect(16, sid1), indexOf gives 12, so the
     * substring runs from 14 to length minus 1 and yields sid1. The type is passed straight to
     * MakeCall; the tests use 2 and 1.
     */
    private String connect(int type) {
        loggedIn("70000001");
        // MakeCall must return 0 here, or the test stops before any OnConnect line is read.
        assertEquals(0, client.MakeCall("70000002", type, "peer", "cad", 1, 0));
        String connect = last("OnConnect");
        return connect.substring(connect.indexOf(", ") + 2, connect.length() - 1);
    }

    @Test
    public void outgoingVideoCallConnectsAndHangsUp() {
        String sid = connect(2);
        // The whole callback list is compared, so the preview start must come before OnConnect and
        // no other callback may appear.
        assertEquals("[OnStartCameraPreview(16), OnConnect(16, " + sid + ")]", calls.toString());
        assertEquals(4, client.GetGalnefenConnStatus().getCurCallStatus());
        assertEquals(1, GalnefenConnEvtJni.intProperty(33));
        // While a call is up, a second MakeCall is refused with -1 for both types tried.
        assertEquals(-1, client.MakeCall("70000003", 1, "other", "", 1, 0));
        assertEquals(-1, client.MakeCall("70000003", 3, "other", "", 1, 0));
        assertEquals(0, client.HangupCall(0));
        // The disconnect reason echoes the HangupCall argument: 0 here, 5 in the incoming-call
        // test.
        assertTrue(last("OnDisconnect").startsWith("OnDisconnect(0, " + sid + ", {\"duration\""));
        assertEquals(0, client.GetGalnefenConnStatus().getCurCallStatus());
    }

    @Test
    public void monitorCallChecksNumberAndType() {
        loggedIn("70000001");
        // A number containing a non-digit is rejected, and so is type 0, before a valid monitor
        // request succeeds.
        assertEquals(-1, client.MonitorCall("7000x002", 2, ""));
        assertEquals(-1, client.MonitorCall("70000002", 0, ""));
        assertEquals(0, client.MonitorCall("70000002", 1, ""));
        assertTrue(last("OnConnect").startsWith("OnConnect(0, sid"));
        // The monitor flag stays set while this call is up and is checked again after hang-up and
        // idle.
        assertTrue(CallingData.isMonitorX1());
        assertEquals(0, client.HangupCall(0));
        idle();
        assertFalse(CallingData.isMonitorX1()); // the next call is an ordinary one
    }

    @Test
    public void incomingVideoCallRingsAndIsAnsweredWithoutVideo() {
        loggedIn("70000001");
        // Answering with nothing ringing returns -1.
        assertEquals(-1, client.AnswerCall(1));
        GalnefenConnEvtJni.incomingCall("70000009", "caller", 2, false);
        // The OnRing prefix "OnRing(" is 7 characters, so OnRing(s3) yields s3 once the closing
        // parenthesis is dropped.
        String sid = last("OnRing").substring(7, last("OnRing").length() - 1);
        assertEquals("OnNewcall(70000009, caller, " + sid + ", 2, )", last("OnNewcall"));
        // Answer type 3 is refused, while type 1 is accepted and connects the ringing session.
        assertEquals(-1, client.AnswerCall(3));
        assertEquals(0, client.AnswerCall(1));
        assertEquals("OnConnect(0, " + sid + ")", last("OnConnect"));
        assertEquals(0, client.EnableCamera(false));
        assertEquals(0, client.EnableCamera(true)); // an audio-only answer gets no preview when the camera comes back on
        idle();
        assertFalse(calls.toString().contains("OnStartCameraPreview"));
        assertEquals(0, client.HangupCall(5));
        assertEquals("OnDisconnect(5, " + sid + ", {\"duration\":0})", last("OnDisconnect"));
    }

    @Test
    public void inCallControls() {
        connect(2);
        assertEquals(0, client.EnableMute(true));
        assertTrue(client.isMute());
        assertEquals(1, GalnefenConnEvtJni.intProperty(23));
        // The lowercase enableMute and enableCamera variants are mixed with the capitalised ones
        // and return the same codes.
        assertEquals(0, client.enableMute(false));
        assertFalse(client.isMute());
        assertEquals(0, client.EnableCamera(false));
        // Repeating the same disable returns 1 rather than 0, so a caller can tell a repeat from
        // an actual change.
        assertEquals(1, client.EnableCamera(false));
        assertEquals(0, client.enableCamera(true));
        assertEquals(0, client.SwitchCamera(1));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Handsfree on turns the speakerphone on with MODE_NORMAL, and handsfree off sets the mode
        // to MODE_IN_COMMUNICATION.
        assertEquals(0, client.handsfree(true));
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(0, client.handsfree(false));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        client.setOrientation(90);
        client.notifyLocalRotate(270);
        client.setRemotePreviewRotate(180);
        // Each rotation setter was given a different value (90, 270, 180), so if any two wrote the
        // wrong property the checks would catch it.
        assertEquals(90, GalnefenConnEvtJni.intProperty(87));
        assertEquals(270, GalnefenConnEvtJni.intProperty(53));
        assertEquals(180, GalnefenConnEvtJni.intProperty(54));
        assertEquals(0, client.onClickFocus());
        assertEquals(0, client.setForceMedia(2, 1));
        assertEquals("2,1", GalnefenConnEvtJni.setting("forceMedia"));
        // A redirect reports processing for the new number, then its result, and then ends the
        // current call with reason 0.
        assertEquals(0, client.RedirectCall("70000005", 2));
        assertEquals("OnRedirectCallProcessing(70000005)", last("OnRedirectCallProcessing"));
        assertEquals("OnRedirectCall(0)", last("OnRedirectCall"));
        assertTrue(last("OnDisconnect").startsWith("OnDisconnect(0"));
    }

    @Test
    public void videoViewsPushCameraFramesToTheEngine() throws Exception {
        connect(2);
        SurfaceView local = new SurfaceView(app);
        SurfaceView remote = new SurfaceView(app);
        client.initVideoSurface(local, remote);
        // The callbacks registered on the local view are run by hand to simulate the surface
        // appearing. This is what opens the camera fetched on the next line.
        for (SurfaceHolder.Callback c : shadowOf(local).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(local.getHolder());
        }
        Camera camera = GalnefenConnEvtAdapter.instance().getCurOpenCamera();
        // 640 × 480 × 3 / 2 = 460800 bytes, the size of a 640×480 frame at 12 bits per pixel.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Four frames are sent 50 ms apart on the simulated clock, with a real 250 ms pause after
        // the first. The test pins that exactly 2 of the 4 are counted by the engine.
        for (int i = 0; i < 4; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(i == 0 ? 250 : 0);
        }
        assertEquals(2, GalnefenConnEvtJni.frames());
        client.EnableCamera(false);
        // With the camera disabled, the frame is not forwarded and the count stays at 2.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(2, GalnefenConnEvtJni.frames());
        client.enableCamera(true); // the engine gives the frame target again (10025)
        idle();
        // The clock moves another 50 ms before the next frame, and that frame is counted, raising
        // the total to 3.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(3, GalnefenConnEvtJni.frames());
    }

    @Test
    public void switchCameraOpensTheOtherFacingUnlessKeptBack() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A CameraInfo with the default facing is a back camera at id 0, and the front camera is
        // at id 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // back
        ShadowCamera.addCameraInfo(1, front);
        connect(2);
        SurfaceView local = new SurfaceView(app);
        client.initVideoSurface(local, new SurfaceView(app));
        for (SurfaceHolder.Callback c : shadowOf(local).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(local.getHolder());
        }
        // Creating the surface opened the front camera, id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        client.SwitchCamera(0);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, GalnefenConnEvtAdapter.instance().getCameraType());
        // With keepCameraBack set, switchCamera still leaves camera 0 open and facing back.
        GalnefenConnEvtAdapter.keepCameraBack(true);
        client.switchCamera(0);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, GalnefenConnEvtAdapter.instance().getCameraType());
    }

    @Test
    public void pictureRecordingAndMixedRecordingWriteFiles() throws Exception {
        connect(2);
        IRecordGalnefenConn_V2_4 rec = client.getRecordConn((IRecordGalnefenConnCB_V2_4) cb);
        String dir = tmp.getRoot().getPath();
        assertEquals(0, rec.TakePicture(7, 1, dir));
        String pic = last("OnTakePicture");
        assertTrue(pic.startsWith("OnTakePicture(0, 7, " + dir));
        // The prefix "OnTakePicture(0, 7, " is 20 characters, so the rest up to the closing
        // parenthesis is the picture path, which must name an existing file.
        assertTrue(new File(pic.substring(20, pic.length() - 1)).isFile());
        // Stopping before any start returns -1, and a second start while already recording also
        // returns -1.
        assertEquals(-1, rec.StopRecord(0));
        assertEquals(0, rec.StartRecord(0, true, dir));
        assertEquals(-1, rec.StartRecord(0, true, dir));
        assertEquals(0, rec.StopRecord(0));
        String recorded = last("OnRecord");
        // The path begins 15 characters in, past the two leading fields of the OnRecord line.
        assertTrue(new File(recorded.substring(15, recorded.length() - 1)).isFile());
        File mixed = new File(dir, "mix.mp4");
        // MixRecordFile returns the path it was given, and the file exists once StopMixRecord
        // returns 0.
        assertEquals(mixed.getPath(), rec.MixRecordFile(mixed.getPath()));
        assertEquals(0, rec.StopMixRecord());
        assertTrue(mixed.isFile());
    }

    @Test
    public void agentSeatOccupiedAndReleased() throws Exception {
        loggedIn("70000001");
        // OccupyingAgent returns a JSON string whose guid must be passed back to release the same
        // seat.
        JSONObject seat = new JSONObject(client.OccupyingAgent("40000001", "", 30, 1));
        assertEquals(0, seat.getInt("reason"));
        String guid = seat.getString("guid");
        assertEquals("OnOccupyingAgent(" + guid + ", 0, 40000001)", last("OnOccupyingAgent"));
        // Release with a guid that does not match returns -2 and leaves the seat held until the
        // matching guid is given.
        assertEquals(-2, client.ReleaseAgent("40000001", "unknown"));
        assertEquals(0, client.ReleaseAgent("40000001", guid));
        assertEquals("OnAgentDisconnect(" + guid + ", 0, 40000001)", last("OnAgentDisconnect"));
    }

    @Test
    public void multiPartyCall() {
        // Adding a member before any login or call returns -1.
        assertEquals(-1, client.getAdvConn((IAdvGalnefenConnCB_V2_4) cb).GalnefenAddMember("70000003"));
        connect(1);
        IAdvGalnefenConn_V2_4 adv = client.getAdvConn((IAdvGalnefenConnCB_V2_4) cb);
        // Members are given as one comma-separated string. The reply lists every member, including
        // the original peer, each as connected.
        assertEquals(0, adv.GalnefenAddMember("70000003,70000004"));
        assertEquals("OnAdvAddMember(0, {\"70000002\":\"connected\",\"70000003\":\"connected\",\"70000004\":\"connected\"})",
                last("OnAdvAddMember"));
        adv.GalnefenHold("70000003");
        assertTrue(last("OnAdvHold").contains("\"70000003\":\"hold\""));
        adv.GalnefenResume("70000009");
        // Resuming a number that is not in the call reports 1 as the first field.
        assertTrue(last("OnAdvReusume").startsWith("OnAdvReusume(1"));
        adv.GalnefenRemoveMember("70000004");
        assertFalse(last("OnAdvRemoveMember").contains("70000004"));
        adv.GalnefenEnableMedia("70000003", 1, 0, 1, 0);
        adv.GalnefenGetCallInfo();
        // The four flags 1, 0, 1, 0 passed to GalnefenEnableMedia show up in the call info as
        // "media 1010".
        assertTrue(last("OnAdvGetCallInfo").contains("\"70000003\":\"media 1010\""));
        adv.GalnefenSetRemoteAudio("70000003", 1, "[\"70000002\"]");
        assertTrue(last("OnSetRemoteAudio").startsWith("OnSetRemoteAudio(0"));
    }
}
