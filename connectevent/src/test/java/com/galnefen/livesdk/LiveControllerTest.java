/*
 * Tests the push-live client from createLiveClient against a StubServer acting as media server,
 * whose reservations appear in media/tasks.json as entries with a butelnum. The six- and
 * seven-argument StartLive ask for the primary number first and the backup three seconds later,
 * while the legacy five-argument form asks for both at once. Tests follow this with awaitTasks,
 * advancing or idling the main looper so posted work runs. Each test starts from a reset engine
 * and checks the ordered callback lines rec gathers. Bad arguments, state and network are refused
 * with return codes before anything reaches the server.
 */
package com.galnefen.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;

import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.utils.CommonUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveControllerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A fresh server with its own folder is started for each test and stopped in tearDown.
     */
    StubServer server;
    final Rec rec = new Rec();
    ICommonGalnefenConnLive live;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, tmp.newFolder());
        GalnefenConnEvtJni.reset();
        CommonUtil.isFastDoubleClick(Integer.MIN_VALUE); // the call SDK's static click guard starts from this test's clock
        live = CommonGalnefenConnLiveSDKAPI.createLiveClient(RuntimeEnvironment.getApplication(), rec.of(ICommonGalnefenConnLiveCB.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String tasks() throws Exception {
        File f = new File(server.data, "media/tasks.json");
        // Gives an empty string while the server has never written the file.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    /** Waits until the media server's task file holds part (or no longer does). */
    void awaitTasks(String part, boolean present) throws Exception {
        String t = tasks();
        // Polls up to 2000 times at 10 ms, about twenty seconds, idling the main looper each round
        // so work the controller posts can run. On failure the assert message shows the file's
        // text.
        for (int i = 0; i < 2000 && t.contains(part) != present; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            t = tasks();
        }
        assertEquals(t, present, t.contains(part));
    }

    /** The media server already holds a task for each number. */
    void busy(String... nums) throws Exception {
        // For 6001 and 6002 this writes {"X-0":{"butelnum":"6001"},"X-1":{"butelnum":"6002"}}, so
        // the server already holds those numbers before the test asks for them.
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < nums.length; i++) {
            b.append(i > 0 ? "," : "").append("\"X-").append(i).append("\":{\"butelnum\":\"").append(nums[i]).append("\"}");
        }
        File f = new File(server.data, "media/tasks.json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), (b + "}").getBytes());
    }

    void login() throws Exception {
        assertEquals(0, live.InitLive("appkey", "u1"));
        assertEquals("OnInitLive 0", rec.await("OnInitLive"));
    }

    /** Lets the backup route go out (3 s after the primary) and its answer arrive. */
    void backupRoute(String num) throws Exception {
        // Settling first drains earlier callbacks, and three seconds of looper time then release
        // the delayed backup request.
        rec.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitTasks("\"" + num + "\"", true);
        rec.settle(300);
    }

    void connected() throws Exception {
        // A live counts as up once OnConnect arrives with 16 as its first argument.
        assertTrue(rec.await("OnConnect").startsWith("OnConnect 16,"));
    }

    @Test
    public void pushLiveReservesCallsStopsAndReleases() throws Exception {
        login();
        // The primary 1001 is reserved at once, while the backup 1002 is asked for only after
        // three seconds.
        assertEquals(0, live.StartLive(server.url(), "tk", "1001", "1002", "rtmp://push/1", "0"));
        connected();
        awaitTasks("\"1001\"", true);
        backupRoute("1002");
        assertEquals(0, live.StopLive());
        assertEquals("OnDisconnect 0,", rec.await("OnDisconnect"));
        // Stopping must release every reservation, so no butelnum may be left in the file.
        awaitTasks("butelnum", false);
        // the legacy form asks both routes at once
        assertEquals(0, live.StartLive(server.url(), "tk", "1003", "1004", "rtmp://push/1"));
        connected();
        awaitTasks("\"1003\"", true);
        awaitTasks("\"1004\"", true);
        rec.settle(300);
        assertEquals(0, live.StopLive());
        assertEquals("OnDisconnect 0,", rec.await("OnDisconnect")); // the earlier live's counts do not carry over
        awaitTasks("butelnum", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a logout too close to a hang-up is dropped
        assertEquals(0, live.UninitLive());
        // After UninitLive the client is back in its logged-out state, so starting a live gives
        // -13.
        assertEquals(-13, live.StartLive(server.url(), "tk", "1005", "", "rtmp://push/1", "0"));
    }

    @Test
    public void sevenArgStartTakesThePingableMediaUrl() throws Exception {
        // Emptied so that the loop below can see when the login has filled it.
        GalnefenConnEvtAdapter.getMediaUrl = "";
        login();
        // the login reads the ini's MediaUrl on a thread of its own; then the setting is pointed here
        for (int i = 0; i < 500 && GalnefenConnEvtAdapter.getMediaUrl.isEmpty(); i++) Thread.sleep(10);
        GalnefenConnEvtAdapter.getMediaUrl = server.url();
        // An empty address with mode 0 makes the client use the media URL setting, which now
        // points at the server.
        assertEquals(0, live.startLive("", "tk", "3001", "3002", "rtmp://push/3", "0", 0));
        connected();
        awaitTasks("\"3001\"", true);
        backupRoute("3002");
        assertEquals(0, live.StopLive());
        assertEquals("OnDisconnect 0,", rec.await("OnDisconnect"));
        // neither media URL answers a ping: reported, and the caller's address is still asked
        GalnefenConnEvtAdapter.getMediaUrl = GalnefenConnEvtAdapter.getBackMediaUrl = "http://cm.stream.example";
        // With mode 1, the request that reaches the server carries usebgp 1. The failed ping is
        // reported as OnDisconnect -17 before the connect.
        assertEquals(0, live.startLive(server.url(), "tk", "3003", "3004", "rtmp://push/3", "0", 1));
        assertEquals("OnDisconnect -17,", rec.await("OnDisconnect"));
        connected();
        awaitTasks("\"usebgp\":\"1\"", true);
        assertEquals(0, live.StopLive());
        awaitTasks("butelnum", false);
    }

    @Test
    public void argumentsAndStateAreChecked() throws Exception {
        // Before login each call gives -13, except an empty key, which gives -12. After login, -12
        // marks an empty or null number, an empty address, and a mode that is not a number or is
        // 2. Once no network is active, -11 comes back.
        assertEquals(-12, live.InitLive("", "u1"));
        assertEquals(-13, live.StartLive(server.url(), "tk", "1", "2", "p", "0"));
        assertEquals(-13, live.StopLive());
        assertEquals(-13, live.UninitLive());
        assertEquals(-13, live.SwitchCamera());
        assertEquals(-13, live.setMute(true));
        assertEquals(-13, live.SendOnlineNotify("1", "x"));
        assertEquals(-13, live.StartRecord(1, true, "p"));
        assertEquals(-13, live.setLocalMediaParam(1, 16, 15, 512));
        assertEquals(-13, live.AnswerCall(2));
        login();
        assertEquals(-12, live.StartLive(server.url(), "tk", "", "2", "p", "0"));
        assertEquals(-12, live.StartLive("", "tk", "1", "2", "p", "0"));
        assertEquals(-12, live.StartLive(server.url(), "tk", "1", "2", "p", "ten"));
        assertEquals(-12, live.StartLive("", "tk", "1", "2", "p"));
        assertEquals(-12, live.startLive(server.url(), "tk", "1", "2", "p", "0", 2));
        assertEquals(-12, live.startLive(server.url(), "tk", "1", "2", "p", "ten", 1));
        assertEquals(-12, live.startLive(server.url(), "tk", null, "2", "p", "0", 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-11, live.InitLive("appkey", "u1"));
        assertEquals(-11, live.StartLive(server.url(), "tk", "1", "2", "p", "0"));
        assertEquals(-11, live.SwitchCamera());
        rec.settle(300);
        // None of the refused calls reached the server, so the task file was never written.
        assertEquals("", tasks());
    }

    @Test
    public void bothRoutesRefusedReportTheServersAnswer() throws Exception {
        // Both numbers are already held, so neither route can be reserved.
        busy("6001", "6002");
        login();
        assertEquals(0, live.StartLive(server.url(), "tk", "6001", "6002", "rtmp://push/6", "0"));
        String e = "";
        // Steps through up to fifteen seconds of looper time, one second at a time, until a report
        // appears.
        for (int i = 0; i < 15 && e.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            e = String.join("", rec.settle(300));
        }
        // Only one report comes, carrying -5 and the server's answer for the backup 6002, and the
        // list stays empty after it.
        assertTrue(e, e.startsWith("OnDisconnect -5,{\"state\":{\"rc\":-5,\"msg\":\"channel 6002 is busy"));
        assertEquals("[]", rec.settle(300).toString());
    }

    @Test
    public void hangUpBeforeTheBackupAnswersWaitsForIt() throws Exception {
        // Only the backup 7002 is held, so the primary connects and the backup's request is
        // refused later.
        busy("7002");
        login();
        assertEquals(0, live.StartLive(server.url(), "tk", "7001", "7002", "rtmp://push/7", "0"));
        connected();
        awaitTasks("\"7001\"", true);
        rec.settle(300);
        assertEquals(0, live.StopLive());
        awaitTasks("\"7001\"", false);
        // No disconnect is reported yet, because the stop waits for the backup's answer.
        assertEquals("[]", rec.settle(300).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The report arrives only once the delayed backup request has been answered, three seconds
        // later.
        assertEquals("OnDisconnect 0,第一次onDisconnect，第二次Http!=0  上抛 onDisconn", rec.await("OnDisconnect"));
        // the legacy form then starts afresh: its routes' answers are not taken as late ones
        assertEquals(0, live.StartLive(server.url(), "tk", "7003", "7004", "rtmp://push/7"));
        connected();
        // This form asks both routes at once, and the reservation of 7004 shows the earlier
        // refusal does not block it.
        awaitTasks("\"7004\"", true);
        rec.settle(300);
        assertEquals(0, live.StopLive());
        awaitTasks("\"7003\"", false);
        awaitTasks("\"7004\"", false);
    }

    @Test
    public void backupAnsweringAfterTheHangUpIsReleased() throws Exception {
        login();
        assertEquals(0, live.StartLive(server.url(), "tk", "7101", "7102", "rtmp://push/7", "0"));
        connected();
        awaitTasks("\"7101\"", true);
        rec.settle(300);
        assertEquals(0, live.StopLive());
        // Stopping before the backup has been asked releases only the primary for now.
        awaitTasks("\"7101\"", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("OnDisconnect 0,第一次onDisconnect ，第二次Http!=0", rec.await("OnDisconnect"));
        // The backup, reserved after the hang-up, is released as well, leaving no reservation at
        // all.
        awaitTasks("butelnum", false);
    }

    @Test
    public void secondCallGoesToTheOtherRoute() throws Exception {
        login();
        assertEquals(0, live.StartLive(server.url(), "tk", "8001", "8002", "rtmp://push/8", "0"));
        connected();
        backupRoute("8002");
        // The engine hangs up with -4850 while both routes are up, and the client reconnects
        // without any report.
        GalnefenConnEvtJni.GalnefenHangupCall(-4850);
        connected();
        assertEquals("[]", rec.settle(300).toString());
        // A second hang-up leaves no route, so -4850 is reported.
        GalnefenConnEvtJni.GalnefenHangupCall(-4850);
        assertEquals("OnDisconnect -4850,", rec.await("OnDisconnect"));
    }

    void notifyFrom(String sender, String msg) throws Exception {
        GalnefenConnEvtAdapter.sendNotify(10023, new JSONObject().put("sender", sender).put("notifyInfo", msg).toString());
    }

    @Test
    public void namedLoginSendsAndReceivesNotifies() throws Exception {
        // Logs in with a number and password. A notify sent to that same number then comes back as
        // a new notify.
        assertEquals(0, live.InitLiveWithNube("appkey", "70000001", "pw", "u2"));
        assertEquals("OnInitLive 0", rec.await("OnInitLive"));
        assertEquals(0, live.SendOnlineNotify("70000001", "hello"));
        assertTrue(rec.await("OnSendOnlineNotify").startsWith("OnSendOnlineNotify 0,"));
        assertEquals("OnNewOnlineNotify 70000001,hello", rec.await("OnNewOnlineNotify"));
        // the gateway's frame feedback: fields by position; without TIME it is dropped
        notifyFrom("gw1", "CMD:frame,TIME:12,DESC:ok,SID:s1");
        notifyFrom("gw1", "CMD:frame,DESC:no time");
        notifyFrom("gw1", "CMD:frame,TIME:late");
        // TIME:12,DESC:ok,SID:s1 gives frame,12,ok,s1. A TIME that is not a number becomes -1 with
        // an empty DESC and SID.
        assertEquals("[onGateWayRcvFrameFeedback frame,12,ok,s1, onGateWayRcvFrameFeedback frame,-1,,]", rec.settle(300).toString());
    }

    @Test
    public void incomingCallIsAnsweredRecordedAndPictured() throws Exception {
        login();
        GalnefenConnEvtJni.incomingCall("9001", "caller", 2, false);
        assertTrue(rec.await("OnNewCall").startsWith("OnNewCall 9001,caller,"));
        assertEquals(0, live.AnswerCall(2));
        connected();
        String dir = tmp.newFolder("media").getPath();
        assertEquals(0, live.StartRecord(1, true, dir));
        assertEquals(0, live.StopRecord(1));
        assertEquals(0, live.TakePicture(3, 80, dir));
        // Each report ends, after its last comma, with the path of the file it made, and that file
        // must exist in the folder given.
        String record = rec.await("OnRecord 0,1,");
        String picture = rec.await("OnTakePicture 0,3,");
        assertTrue(new File(record.substring(record.lastIndexOf(',') + 1)).isFile());
        assertTrue(new File(picture.substring(picture.lastIndexOf(',') + 1)).isFile());
    }

    @Test
    public void controlsMediaAndQualityReachTheEngine() throws Exception {
        login();
        assertEquals(0, live.setMute(true));
        assertTrue(live.isMute());
        assertEquals(0, live.setMute(false));
        assertFalse(live.isMute());
        assertEquals(0, live.SwitchCamera());
        live.keepBackCamera(true);
        // keepBackCamera sets the adapter's flag, which is read back here.
        assertTrue(GalnefenConnEvtAdapter.getBackCameraKeeper());
        live.keepBackCamera(false);
        live.setOrientation(90);
        assertEquals(90, GalnefenConnEvtJni.intProperty(87));
        assertEquals(0, live.onClickFocus());
        assertEquals(0, live.setLocalMediaParam(1, 16, 15, 512));
        // The four media values are kept by the engine as one comma-joined setting.
        assertEquals("1,16,15,512", GalnefenConnEvtJni.setting("localMedia"));
        live.setDelayed(true);
        assertEquals(0, GalnefenConnEvtJni.intProperty(90));
        assertTrue(live.DoIperfDetect(100, 2, 1000).contains("\"reason\":0"));
        assertTrue(rec.await("OnDoIperfDetect").startsWith("OnDoIperfDetect 0,{"));
        // The updown, level and data of the notify become OnLiveQosCb's three arguments, in that
        // order.
        GalnefenConnEvtAdapter.sendNotify(10070, "{\"updown\":\"1\",\"level\":\"2\",\"data\":\"loss\"}");
        assertEquals("OnLiveQosCb 1,2,loss", rec.await("OnLiveQosCb"));
    }
}
