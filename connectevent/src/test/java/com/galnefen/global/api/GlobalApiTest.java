/*
 * Tests the global facade from a caller's side: init, register, login, then the call, live,
 * interactive, IM, topic, group and record clients, each driven through its commands. A single
 * dynamic proxy implements every callback interface and appends each call as "name[args]" to a
 * static list; tests then use count, once or await to require that an expected prefix turned up
 * exactly once. setUp resets the process, the JNI engine and BusinessAdapter's fields before init,
 * so events and the business slot never carry over between tests. Call, live and interactive
 * clients contend for that one slot, and later() moves the clock past the adapter's repeat window.
 */
package com.galnefen.global.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.sdk.SdkTestBase;
import com.galnefen.global.api.business.BusinessAdapter;
import com.galnefen.global.api.business.GalnefenGlobalClientImp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StubServer;

/** The global facade as a caller uses it, over the stand-in engine and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlobalApiTest.OrderedBroadcasts.class)
public class GlobalApiTest {
    /**
     * The engine answers several events at once and the adapter sends each as an ordered broadcast.
     * A device hands them to the receiver one after another; Robolectric gives the receiver the
     * next one's pending result before the first is delivered and then finishes that twice.
     */
    @Implements(BroadcastReceiver.class)
    public static class OrderedBroadcasts extends ShadowBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            try {
                super.onReceive(context, intent, abort);
            } catch (IllegalStateException finishedTwice) {
                // delivered; only the second finish is refused
            }
        }
    }

    /** every callback the facade delivered, as "name[args]" */
    static final List<String> events = new ArrayList<>();
    /** one recorder for all eight callback interfaces */
    static final Object cb = Proxy.newProxyInstance(GlobalApiTest.class.getClassLoader(), new Class<?>[] {
            GalnefenGlobalConnect.GalnefenGlobalConnectCb.class, GalnefenCallClient.GalnefenCallClientCb.class,
            GalnefenLiveClient.GalnefenLiveClientCb.class, GalnefenInteractiveClient.GalnefenInteractiveClientCb.class,
            GalnefenIMClient.GalnefenIMClientCb.class, GalnefenTopicClient.GalnefenTopicClientCb.class,
            GalnefenGroupClient.GalnefenGroupClientCb.class, GalnefenRecordClient.GalnefenRecordConnCb.class },
            (p, m, a) -> {
                // Object's own methods are answered here and never recorded: equals is identity,
                // hashCode is 0 and toString is "cb", so the proxy can sit in collections or be
                // printed without adding events.
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "cb";
                }
                // Arrays.toString gives the bracket format the tests match, e.g. onLogin(0)
                // becomes "onLogin[0]"; a method with no arguments is recorded by name alone.
                events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                // Every callback gets null back, so each recorded method has to be void or return
                // an object type.
                return null;
            });

    GalnefenGlobalConnect g;

    /** A fresh process: the engine, the adapter and the slot start empty; then init. */
    @Before
    public void setUp() throws Exception {
        // An empty anonymous subclass of SdkTestBase gives access to freshProcess.
        new SdkTestBase() { }.freshProcess();
        set(BusinessAdapter.getInstance(), "mContext", null);
        set(BusinessAdapter.getInstance(), "eventClient", null);
        // mAppBusinessId is static, so it outlives the adapter instance; resetting it lets the
        // first call, live or interactive client of each test take the slot.
        BusinessAdapter.mAppBusinessId = "";
        // Idling before clearing delivers anything the reset posted, so those leftovers are not
        // counted in this test.
        idle();
        events.clear();
        g = GalnefenGlobalSDKAPI.createGlobalClient();
        // init returns 0 at once; its onInit callback is checked in the first test.
        assertEquals(0, g.init(RuntimeEnvironment.getApplication(), (GalnefenGlobalConnect.GalnefenGlobalConnectCb) cb));
    }

    static void set(Object o, String name, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so the named field has to be
        // declared there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many callbacks so far start with prefix. */
    static int count(String prefix) {
        // Idles first so ordered broadcasts still queued on the main looper are delivered before
        // counting.
        idle();
        int n = 0;
        for (String e : events) {
            if (e.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** Waits (bounded) for a callback that comes from another thread, e.g. after HTTP. */
    static void await(String prefix) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s; once then fails with the full event list if the
        // event never arrived or arrived twice.
        for (int i = 0; i < 500 && count(prefix) == 0; i++) {
            Thread.sleep(10);
        }
        once(prefix);
    }

    static void once(String prefix) {
        // Exactly one match is required: zero means the event was lost, two means it reached the
        // callback twice.
        int n = count(prefix);
        assertEquals(prefix + " in " + events, 1, n);
    }

    /** The adapter refuses a second login, logout or hang-up within 2 s. */
    static void later() {
        // Advances Robolectric's system clock by 3 s, past the 2 s window, without the test
        // waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    void login() {
        assertEquals(0, g.login("key", "60000001", "pass1234", "nick", "dev1"));
        once("onLogin[0]");
    }

    GalnefenCallClient call() {
        login();
        // Logs in first; the name "call" becomes the slot holder that later refusals name.
        return g.getButeCallClient("call", (GalnefenCallClient.GalnefenCallClientCb) cb);
    }

    @Test
    public void facadeIsOneAndInitAnswersOnce() {
        assertSame(g, GalnefenGlobalSDKAPI.createGlobalClient());
        once("onInit[0]");
        // the events' receivers take no broadcast from another app
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertTrue(w.intentFilter.getAction(0), (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
        }
    }

    @Test
    public void registerAndUnregister() {
        assertEquals(0, g.register("key", "pass1234"));
        once("onRegister[0, ");
        // Takes the digits after the last ", " of the newest event, e.g. "onRegister[0, 60000123]"
        // gives "60000123", so onRegister has to be the last event recorded.
        String nube = events.get(events.size() - 1).replaceAll(".*, (\\d+)]", "$1");
        assertEquals(0, g.unRegister("key", nube, "pass1234"));
        once("onUnregister[0]");
    }

    @Test
    public void loginTokenLoginAndLogout() {
        login();
        // Logout follows login, so the clock is moved past the 2 s window first.
        later();
        assertEquals(0, g.logout());
        once("onLogout[0]");
        assertEquals(0, g.loginWithToken("key", "tok1", "60000002", "nick", "dev1"));
        once("onLoginWithToken[0, tok1]");
        events.clear();
        // A separate GalnefenGlobalClientImp is given the recorder and its OnLogin called
        // directly, checking that it forwards to the callback without going through the engine.
        GalnefenGlobalClientImp imp = new GalnefenGlobalClientImp();
        imp.setGalnefenGlobalConnectCb((GalnefenGlobalConnect.GalnefenGlobalConnectCb) cb);
        imp.OnLogin(0);
        once("onLogin[0]");
    }

    @Test
    public void connectionStatusFollowsLoginAndCall() {
        // Only thresholds are compared: any logged-out status under 3, any logged-in status of 3
        // or more.
        assertTrue(g.getGalnefenConnStatus().getCurConnStatus() < 3);
        GalnefenCallClient call = call();
        assertTrue(g.getGalnefenConnStatus().getCurConnStatus() >= 3);
        assertEquals(0, call.makeCall("60000009", 1, "bob", "", 0, 0));
        // Idling lets the call's events update the status before the call status is read as 4.
        idle();
        assertEquals(4, g.getGalnefenConnStatus().getCurCallStatus());
    }

    @Test
    public void businessSlotIsExclusiveUntilReleased() {
        GalnefenCallClient call = call();
        assertNotNull(call);
        // While the call client holds the slot, both the live and interactive requests get null
        // and each raises one onNotify naming the holder, hence the count of 2.
        assertNull(g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb));
        assertNull(g.getGalnefenInteractiveClient("interactive",
                (GalnefenInteractiveClient.GalnefenInteractiveClientCb) cb));
        assertEquals(2, count("onNotify[-1, APP_Business_ID is not released,client holder is:call]"));
        g.releaseButeCallClient("call");
        // the released client still runs its commands, but its events no longer reach it
        assertEquals(0, call.makeCall("60000009", 1, "bob", "", 0, 0));
        assertEquals(0, count("onConnect"));
        // The release freed the slot, so the live client now takes it.
        assertNotNull(g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb));
        later();
        call.hangupCall(0);
        // The released call client's hang-up is answered by an onNotify naming the live client as
        // holder.
        once("onNotify[-1, APP_Business_ID is not released,client holder is:live]");
        g.releaseButeLiveClient("live");
        g.releaseButeInteractiveClient("interactive");
        // Releasing the live client frees the slot; releasing the interactive client, which never
        // held it, gives the onNotify with code 0.
        once("onNotify[0, 当前已经为空  无需释放]");
    }

    @Test
    public void callClientMakesAndMonitorsCalls() {
        GalnefenCallClient call = call();
        assertEquals(0, call.makeCall("60000009", 2, "bob", "", 0, 0));
        // With type 2 the connect event's first argument is 16; the monitored call below connects
        // with 0.
        once("onConnect[16, ");
        later();
        assertEquals(0, call.hangupCall(0));
        once("onDisconnect[0, ");
        later();
        assertEquals(0, call.monitorCall("60000009", 1, ""));
        once("onConnect[0, ");
        // With the monitored call connected, a further makeCall returns -1.
        assertEquals(-1, call.makeCall("60000008", 1, "", "", 0, 0));
        assertEquals(0, count("onNotify")); // the call client holds the id
    }

    @Test
    public void callClientAnswersAndHangsUpAnIncomingCall() {
        GalnefenCallClient call = call();
        // GalnefenConnEvtJni.incomingCall raises an incoming call as the engine would; the client
        // reports it with onNewcall and then onRing.
        assertEquals(0, GalnefenConnEvtJni.incomingCall("60000007", "amy", 1, false));
        once("onNewcall[60000007, amy, ");
        once("onRing[");
        assertEquals(0, call.answerCall(1));
        once("onConnect[0, ");
        later();
        assertEquals(0, call.hangupCall(0));
        once("onDisconnect[0, ");
    }

    @Test
    public void callClientRingMuteAndSpeaker() {
        GalnefenCallClient call = call();
        assertEquals(0, call.enableRing(false));
        assertEquals(0, call.makeCall("60000009", 1, "bob", "", 0, 0));
        assertEquals(0, call.enableMute(true));
        assertTrue(call.isMute());
        assertEquals(0, call.enableMute(false));
        assertFalse(call.isMute());
        assertEquals(0, call.enableSpeaker(true));
    }

    @Test
    public void callClientAgentQueue() throws Exception {
        GalnefenCallClient call = call();
        // occupyingAgent returns JSON carrying a guid; the queue, occupy and release events must
        // all carry that same guid.
        String guid = new JSONObject(call.occupyingAgent("60000100", "agent1", 30, 0)).getString("guid");
        once("onOccupyingAgentQueuePos[60000100, 0]");
        once("onOccupyingAgent[" + guid + ", 0, 60000100]");
        assertEquals(0, call.releaseAgent("60000100", guid));
        once("onAgentDisconnect[" + guid + ", 0, 60000100]");
    }

    @Test
    public void callClientVideoViewsAndCamera() {
        GalnefenCallClient call = call();
        SurfaceView local = new SurfaceView(RuntimeEnvironment.getApplication());
        SurfaceView remote = new SurfaceView(RuntimeEnvironment.getApplication());
        // Only return codes are checked; each void view and camera call just has to run without
        // throwing while a call is up.
        call.initVideoSurface(local, remote);
        assertEquals(0, call.makeCall("60000009", 2, "bob", "", 0, 0));
        call.startCameraView(local);
        call.startRemoteView(remote);
        assertEquals(0, call.switchCamera(1));
        assertEquals(0, call.enableCamera(false));
        call.setRemotePreviewRotate(90);
        call.notifyLocalRotate(90);
        call.setOrientation(1);
        call.onClickFocus();
        call.stopRemoteView();
        call.stopCameraView();
    }

    @Test
    public void callClientDetectsDeviceAndForcesMedia() {
        GalnefenCallClient call = call();
        assertEquals(0, call.detectDevice(true));
        assertEquals(0, call.setForceMedia(1, 1));
    }

    @Test
    public void callClientMultiPartyControl() {
        GalnefenCallClient call = call();
        assertEquals(0, call.makeCall("60000009", 1, "bob", "", 0, 1));
        assertEquals(0, call.advAddMember("60000010"));
        once("onAdvAddMember[0, {");
        assertEquals(0, call.advHold("60000010"));
        once("onAdvHold[0, ");
        // The hold shows in the newest event's JSON, keyed by the held member's number.
        assertTrue(events.get(events.size() - 1).contains("\"60000010\":\"hold\""));
        assertEquals(0, call.advResume("60000010"));
        once("onAdvReusume[0, ");
        assertEquals(0, call.advEnableMedia("60000010", 1, 0, 1, 0));
        once("onAdvEnableMedia[0, ");
        assertEquals(0, call.advSetRemoteAudio("60000010", 1, "60000009"));
        once("onSetRemoteAudio[0, ");
        assertEquals(0, call.advGetCallInfo());
        once("onAdvGetCallInfo[0, ");
        assertEquals(0, call.advRemoveMember("60000010"));
        once("onAdvRemoveMember[0, ");
        assertEquals(0, call.advRemoveMember("60000011"));
        // Removing a number that was never added still returns 0, but the callback's first
        // argument is 1 instead of 0.
        once("onAdvRemoveMember[1, ");
    }

    @Test
    public void imClientSendsUploadsAndReceives() throws Exception {
        login();
        GalnefenIMClient im = g.getGalnefenIMClient((GalnefenIMClient.GalnefenIMClientCb) cb);
        String[] me = {"60000001"};
        String id = im.IM_SendMessage("text", "t", me, 1, "hello", "", 0, "ext");
        // The only recipient is the sender's own number, so the message is both confirmed by
        // OnIM_SendMessage and delivered back as a new message.
        once("OnIM_SendMessage[" + id + ", 0, ");
        once("OnIM_NewMsgArrive[text, t, 60000001, " + id + ", hello, , nick, ");
        assertFalse(events.toString(), events.get(events.size() - 1).endsWith(", , ext]"));
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "0123456789".getBytes());
        String seq = im.IM_Upload(file.getPath(), 10);
        // One progress event at 50 precedes the upload result, whose JSON url starts with "file:".
        once("OnIM_UpLoadFileProcess[" + seq + ", 50]");
        once("OnIM_Upload[" + seq + ", {\"url\":\"file:");
        String comb = im.IM_SendMessageComb("file", "t", me, 1, "see", file.getPath(), 10, 0, "");
        // The combined send uploads the file first, reporting 100, then confirms the message under
        // the same sequence id.
        once("OnIM_UpLoadFileProcess[" + comb + ", 100]");
        once("OnIM_SendMessageComb[" + comb + ", 0, ");
        assertEquals(0, im.SendShortMsg(60000002, "hi"));
        once("OnSendShortMsg[");
        assertEquals(0, im.SendOnlineNotify("60000001", "here"));
        once("OnSendOnlineNotify[0, ");
        // An online notify sent to one's own number comes back as a new online notify.
        once("OnNewOnlineNotify[60000001, here]");
    }

    @Test
    public void imClientHistoryAndReadMarks() {
        login();
        GalnefenIMClient im = g.getGalnefenIMClient((GalnefenIMClient.GalnefenIMClientCb) cb);
        String id = im.IM_SendMessage("text", "t", new String[] {"60000001"}, 1, "hello", "", 0, "");
        assertEquals(0, im.CheckMsg());
        once("OnImHistoryMsgArrivel[");
        // The history event must hold the id just sent, quoted in its JSON, and the event list
        // must contain ", 1, " somewhere.
        assertTrue(events.toString(), events.get(events.size() - 1).contains(id + "\"") && events.toString().contains(", 1, "));
        assertEquals(0, im.getIMHistoryMsg("60000001", 0, 0, 0, new String[0], new String[0], 7));
        // The last argument, 7, comes back in the callback, as 8 does for markMsgRead below.
        once("onGetHistoryMsg[0, 7, ");
        assertEquals(0, im.markMsgRead(new String[] {id}, "s1", 8));
        once("onMarkMsgRead[0, [\"" + id + "\"], 8]");
        // The synchronous getHistoryMsg returns null here.
        assertNull(im.getHistoryMsg("60000001", 0, 0, 0, null, null));
    }

    @Test
    public void topicClientFollowsSendsAndCounts() {
        login();
        GalnefenTopicClient topic = g.getGalnefenTopicClient((GalnefenTopicClient.GalnefenTopicClientCb) cb);
        assertEquals(0, topic.TopicLogin("u1", "key", "nick", "60000001", "tok", ""));
        once("OnTopicOperateCallback[TopicLogin, ");
        assertEquals(0, topic.FollowTopic("news"));
        assertEquals(0, topic.SendTopicMessage("news", "t", "first", "", 0L, "", 0, 0, 0));
        once("OnTopicNewMsgArrived[{");
        assertEquals(0, topic.GetTopicMsgNum("news"));
        once("OnImTopicMsgNumOperate[GetTopicMsgNum, ");
        // The message count for "news" is 1 after the one message sent.
        assertTrue(events.get(events.size() - 1).endsWith(", news, 1]"));
        assertEquals(0, topic.GetTopicHistoryMessage("news", 0L, 0L, 10, true, "", ""));
        once("OnImTopicHistoryOperate[GetTopicHistoryMessage, ");
        assertEquals(0, topic.GetTopicUserNum("news"));
        assertEquals(0, topic.GetTopN("news"));
        assertEquals(0, topic.UnFollowTopic("news"));
        assertEquals(0, topic.TopicLogout());
        once("OnTopicOperateCallback[TopicLogout, ");
    }

    @Test
    public void groupClientManagesAndSends() {
        login();
        GalnefenGroupClient group = g.getGalnefenGroupClient((GalnefenGroupClient.GalnefenGroupClientCb) cb);
        // Group commands return a positive sequence number; the callbacks' second argument tells
        // the operation apart: 1 for create, 7 for the detail query, 6 for delete.
        assertTrue(group.GroupCreate("team", "", "60000002") > 0);
        once("OnGroupOperateCallBack[0, 1, {");
        assertTrue(group.GroupAddUsers("g1", "60000003") > 0);
        assertTrue(group.GroupQueryDetail("g1") > 0);
        once("OnGroupOperateCallBack[0, 7, {");
        // The detail holds the user added above.
        assertTrue(events.get(events.size() - 1).contains("60000003"));
        String id = group.GroupSendMsg("text", "g1", "hi", "", 0, "");
        once("OnGroupSendMsg[" + id + ", ");
        once("OnGroupNewMsgArrive[text, 60000001, " + id + ", hi, ");
        String arrived = events.stream().filter(e -> e.startsWith("OnGroupNewMsgArrive")).findFirst().get();
        // The arrival ends with the group id, two numeric times and an empty last field.
        assertTrue(arrived, arrived.matches(".*, g1, \\d+, \\d+, \\]")); // server and arrival times
        assertTrue(group.GroupDelete("g1") > 0);
        once("OnGroupOperateCallBack[0, 6, ");
    }

    @Test
    public void recordClientRecordsAndTakesPictures() throws Exception {
        GalnefenCallClient call = call();
        GalnefenRecordClient rec = g.getGalnefenRecordConn((GalnefenRecordClient.GalnefenRecordConnCb) cb);
        String dir = Files.createTempDirectory("rec").toString();
        assertEquals(0, call.makeCall("60000009", 2, "bob", "", 0, 0));
        assertEquals(0, rec.takePicture(1, 0, dir));
        // The picture event carries sequence 1 and a path that starts with the given directory.
        once("onTakePicture[0, 1, " + dir);
        assertEquals(0, rec.startRecord(1, true, dir));
        assertEquals(0, rec.stopRecord(1));
        once("onRecord[0, 1, " + dir);
        // Takes everything after the last ", " from the record event, e.g. ".../rec123/a.mp4",
        // which must be an existing file.
        String path = events.get(events.size() - 1).replaceAll(".*, (/.*)]", "$1");
        assertTrue(path, new File(path).isFile());
    }

    @Test
    public void liveClientPushesLiveOverTheMediaServer() throws Exception {
        StubServer server = StubServer.start(0, Files.createTempDirectory("media").toFile());
        // getMediaUrl is static and outlives the test, so its value is saved here and restored in
        // finally.
        String mediaUrl = GalnefenConnEvtAdapter.getMediaUrl;
        try {
            // Emptied so that the loop below can tell when the login thread has written its own
            // value.
            GalnefenConnEvtAdapter.getMediaUrl = "";
            login();
            GalnefenLiveClient live = g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb);
            // the login reads MediaUrl from the app's ini (the stand-in server's default port 8080) on
            // a thread of its own; this test's server runs on a free port, so the setting is pointed there
            for (int i = 0; i < 500 && GalnefenConnEvtAdapter.getMediaUrl.isEmpty(); i++) Thread.sleep(10);
            // Written only after the login thread has set its value, so that thread cannot
            // overwrite this test's address.
            GalnefenConnEvtAdapter.getMediaUrl = server.url();
            assertEquals(0, live.startLive(server.url(), "tk", "1001", "1002", "rtmp://push/1", "0", 1));
            await("onConnect[16, ");
            // the backup route is asked 3 s after the main one; the live ends once both answered
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            File tasks = new File(server.data, "media/tasks.json");
            // Polls up to about 5 s until the server's tasks.json records stream "1002", so both
            // routes have answered before stopLive.
            for (int i = 0; i < 500 && !new String(Files.readAllBytes(tasks.toPath())).contains("\"1002\""); i++) {
                Thread.sleep(10);
            }
            assertEquals(0, live.stopLive());
            await("onDisconnect[0, ");
        } finally {
            GalnefenConnEvtAdapter.getMediaUrl = mediaUrl;
            server.stop();
        }
    }

    @Test
    public void liveClientCameraMuteAndEncoder() {
        login();
        GalnefenLiveClient live = g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb);
        assertEquals(0, live.setLocalMediaParam(1, 0, 15, 500));
        // setting("localMedia") reads back what the client passed on: the four parameters joined
        // in order, "1,0,15,500".
        assertEquals("1,0,15,500", GalnefenConnEvtJni.setting("localMedia"));
        assertEquals(0, live.setMute(true));
        assertTrue(live.isMute());
        live.keepBackCamera(true);
        assertEquals(0, live.switchCamera());
        live.setOrientation(1);
        live.enablePushLiveStream(true);
        live.getCurCamera();
        // No onNotify: the live client holds the slot for all these commands.
        assertEquals(0, count("onNotify")); // the live client holds the id
    }

    @Test
    public void liveClientNetworkProbeAndOnlineNotify() {
        login();
        GalnefenLiveClient live = g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb);
        live.Set4gAndWiFi(true);
        assertNotNull(live.DoIperfDetect(1000, 2, 1200));
        once("OnDoIperfDetect[0, ");
        assertEquals(0, live.sendOnlineNotify("60000001", "on air"));
        once("onSendOnlineNotify[0, ");
        once("onNewOnlineNotify[60000001, on air]");
    }

    @Test
    public void interactiveClientRequestsStartsAndStops() {
        login();
        GalnefenInteractiveClient inter = g.getGalnefenInteractiveClient("interactive",
                (GalnefenInteractiveClient.GalnefenInteractiveClientCb) cb);
        assertEquals(0, inter.sendInteractiveLiveRequest("60000005", "amy", "Call", ""));
        once("onSendInteractiveLiveRequest[0]");
        // sendNotify injects an engine event; this notify from the requested peer, with
        // CMD:AcceptCall, yields onInteractiveCenterConnect.
        GalnefenConnEvtAdapter.sendNotify(10023, "{\"sender\":\"60000005\",\"notifyInfo\":\"CMD:AcceptCall,NAME:bob\"}");
        once("onInteractiveCenterConnect[60000005, 0, ");
        assertEquals(0, inter.cancelInteractiveLive("60000005", "", ""));
        // After the cancel, an incoming call of type 2 from the same peer is reported as an
        // interactive invite, and startInteractiveLive(2) answers it.
        assertEquals(0, GalnefenConnEvtJni.incomingCall("60000005", "bob", 2, false));
        once("onInteractiveInviteArrive[60000005, bob, ");
        assertEquals(0, inter.startInteractiveLive(2));
        once("onConnect[16]");
        // The clock moves past the 2 s window before the stop.
        later();
        assertEquals(0, inter.stopInteractiveLive(0));
        once("onDisconnect[0]");
    }

    @Test
    public void interactiveClientControls() {
        login();
        GalnefenInteractiveClient inter = g.getGalnefenInteractiveClient("interactive",
                (GalnefenInteractiveClient.GalnefenInteractiveClientCb) cb);
        assertEquals(0, inter.setLocalMediaParam(1, 0, 15, 500));
        assertEquals(0, inter.setMute(true));
        assertTrue(inter.isMute());
        inter.keepBackCamera(false);
        assertEquals(0, inter.switchCamera());
        inter.setOrientation(1);
        inter.getCurCamera();
        inter.initVideoSurface(new SurfaceView(RuntimeEnvironment.getApplication()),
                new SurfaceView(RuntimeEnvironment.getApplication()));
        inter.Set4gAndWiFi(false);
        assertNotNull(inter.DoIperfDetect(1000, 2, 1200));
        once("OnDoIperfDetect[0, ");
        assertEquals(0, inter.sendOnlineNotify("60000005", "hi"));
    }

    /** Each event the engine raises reaches its client's callback once, by one of the two paths. */
    @Test
    public void eachEventReachesItsCallbackOnce() {
        g.getGalnefenIMClient((GalnefenIMClient.GalnefenIMClientCb) cb);
        g.getGalnefenTopicClient((GalnefenTopicClient.GalnefenTopicClientCb) cb);
        g.getGalnefenGroupClient((GalnefenGroupClient.GalnefenGroupClientCb) cb);
        g.getGalnefenRecordConn((GalnefenRecordClient.GalnefenRecordConnCb) cb);
        // Registering the clients can itself produce events; idling and clearing removes them so
        // only the injected events remain.
        idle();
        events.clear();
        // Each row holds an event code, its JSON with single quotes (swapped for double quotes
        // when sent), and the one record expected; the upload rows trace integer percentages: 2 of
        // 4 gives 50, 1 of 300 gives 0.
        String[][] sent = {
            {"10003", "{'reason':0,'szNubeNum':'6'}", "onRegister[0, 6]"},
            {"10041", "{'reason':0,'token':'t'}", "onLoginWithToken[0, t]"},
            {"10006", "{'reason':0}", "onLogout[0]"},
            {"10028", "{'msgId':'m','result':0,'sendTime':'5'}", "OnIM_SendMessageComb[m, 0, 5]"},
            {"10035", "{'total':4,'now':2,'seqId':'s'}", "OnIM_UpLoadFileProcess[s, 50]"},
            {"10035", "{'total':300,'now':1,'seqId':'u'}", "OnIM_UpLoadFileProcess[u, 0]"},
            {"10042", "{'msgId':3,'reason':0}", "OnSendShortMsg[3, 0]"},
            {"10043", "{'sender':'6','message':'hi'}", "OnNewShortMsgArrive[6, hi]"},
            {"10037", "{'message':'{}','seq':1,'result':0,'type':1}", "OnGroupOperateCallBack[0, 1, {}, 1]"},
            {"10071", "{'operateName':'x','operateNum':1,'code':0,'desc':'d'}", "OnTopicOperateCallback[x, 1, 0, d]"},
            {"10020", "{'reason':0,'seqNum':1,'picPath':'p'}", "onTakePicture[0, 1, p]"},
        };
        for (String[] e : sent) {
            GalnefenConnEvtAdapter.sendNotify(Integer.parseInt(e[0]), e[1].replace('\'', '"'));
        }
        idle();
        for (String[] e : sent) {
            // Each expected record must appear exactly once, never through both paths.
            assertEquals(e[2] + " in " + events, 1, Collections.frequency(events, e[2]));
        }
        // The total must equal the row count, so no event raised anything beyond its own record.
        assertEquals(events.toString(), sent.length, events.size());
    }
}
