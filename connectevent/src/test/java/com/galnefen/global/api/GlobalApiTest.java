package com.galnefen.global.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceView;

import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.global.api.business.BusinessAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The global facade as a caller uses it, over the stand-in engine. LEGACY looper: the engine
 * answers several events at once, and the adapter sends each as an ordered broadcast; in PAUSED
 * mode Robolectric finishes such back-to-back broadcasts to one receiver twice.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.LEGACY)
public class GlobalApiTest {
    /** every callback the facade delivered, as "name[args]" */
    static final List<String> events = new ArrayList<>();
    /** one recorder for all eight callback interfaces */
    static final Object cb = Proxy.newProxyInstance(GlobalApiTest.class.getClassLoader(), new Class<?>[] {
            GalnefenGlobalConnect.GalnefenGlobalConnectCb.class, GalnefenCallClient.GalnefenCallClientCb.class,
            GalnefenLiveClient.GalnefenLiveClientCb.class, GalnefenInteractiveClient.GalnefenInteractiveClientCb.class,
            GalnefenIMClient.GalnefenIMClientCb.class, GalnefenTopicClient.GalnefenTopicClientCb.class,
            GalnefenGroupClient.GalnefenGroupClientCb.class, GalnefenRecordClient.GalnefenRecordConnCb.class },
            (p, m, a) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "cb";
                }
                events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                return null;
            });

    GalnefenGlobalConnect g;

    /** A fresh process: the engine, the adapter and the slot start empty; then init. */
    @Before
    public void setUp() throws Exception {
        GalnefenConnEvtJni.GalnefenUnInit();
        set(BusinessAdapter.getInstance(), "mContext", null);
        set(BusinessAdapter.getInstance(), "eventClient", null);
        set(CommonUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        BusinessAdapter.mAppBusinessId = "";
        idle();
        events.clear();
        g = GalnefenGlobalSDKAPI.createGlobalClient();
        assertEquals(0, g.init(RuntimeEnvironment.getApplication(), (GalnefenGlobalConnect.GalnefenGlobalConnectCb) cb));
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many callbacks so far start with prefix. */
    static int count(String prefix) {
        idle();
        int n = 0;
        for (String e : events) {
            if (e.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    static void once(String prefix) {
        assertEquals(prefix + " in " + events, 1, count(prefix));
    }

    /** The adapter refuses a second login, logout or hang-up within 2 s. */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    void login() {
        assertEquals(0, g.login("key", "60000001", "pass1234", "nick", "dev1"));
        once("onLogin[0]");
    }

    GalnefenCallClient call() {
        login();
        return g.getButeCallClient("call", (GalnefenCallClient.GalnefenCallClientCb) cb);
    }

    @Test
    public void facadeIsOneAndInitAnswersOnce() {
        assertSame(g, GalnefenGlobalSDKAPI.createGlobalClient());
        once("onInit[0]");
    }

    @Test
    public void registerAndUnregister() {
        assertEquals(0, g.register("key", "pass1234"));
        once("onRegister[0, ");
        String nube = events.get(events.size() - 1).replaceAll(".*, (\\d+)]", "$1");
        assertEquals(0, g.unRegister("key", nube, "pass1234"));
        once("onUnregister[0]");
    }

    @Test
    public void loginTokenLoginAndLogout() {
        login();
        later();
        assertEquals(0, g.logout());
        once("onLogout[0]");
        assertEquals(0, g.loginWithToken("key", "tok1", "60000002", "nick", "dev1"));
        once("onLoginWithToken[0, tok1]");
    }

    @Test
    public void connectionStatusFollowsLoginAndCall() {
        assertTrue(g.getGalnefenConnStatus().getCurConnStatus() < 3);
        GalnefenCallClient call = call();
        assertTrue(g.getGalnefenConnStatus().getCurConnStatus() >= 3);
        assertEquals(0, call.makeCall("60000009", 1, "bob", "", 0, 0));
        idle();
        assertEquals(4, g.getGalnefenConnStatus().getCurCallStatus());
    }

    @Test
    public void businessSlotIsExclusiveUntilReleased() {
        GalnefenCallClient call = call();
        assertNotNull(call);
        assertNull(g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb));
        assertNull(g.getGalnefenInteractiveClient("interactive",
                (GalnefenInteractiveClient.GalnefenInteractiveClientCb) cb));
        assertEquals(2, count("onNotify[-1, APP_Business_ID is not released,client holder is:call]"));
        g.releaseButeCallClient("call");
        // the released client still runs its commands, but its events no longer reach it
        assertEquals(0, call.makeCall("60000009", 1, "bob", "", 0, 0));
        assertEquals(0, count("onConnect"));
        assertNotNull(g.getGalnefenLiveClient("live", (GalnefenLiveClient.GalnefenLiveClientCb) cb));
        g.releaseButeLiveClient("live");
        g.releaseButeInteractiveClient("interactive");
        once("onNotify[0, 当前已经为空  无需释放]");
    }

    @Test
    public void callClientMakesAndMonitorsCalls() {
        GalnefenCallClient call = call();
        assertEquals(0, call.makeCall("60000009", 2, "bob", "", 0, 0));
        once("onConnect[16, ");
        later();
        assertEquals(0, call.hangupCall(0));
        once("onDisconnect[0, ");
        later();
        assertEquals(0, call.monitorCall("60000009", 1, ""));
        once("onConnect[0, ");
        assertEquals(-1, call.makeCall("60000008", 1, "", "", 0, 0));
    }

    @Test
    public void callClientAnswersAndHangsUpAnIncomingCall() {
        GalnefenCallClient call = call();
        assertEquals(0, GalnefenConnEvtJni.incomingCall("60000007", "amy", 1));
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
    public void callClientAgentQueue() {
        GalnefenCallClient call = call();
        String seq = call.occupyingAgent("60000100", "agent1", 30, 0);
        assertNotNull(seq);
        assertEquals(0, call.releaseAgent("60000100", seq));
    }

    @Test
    public void callClientVideoViewsAndCamera() {
        GalnefenCallClient call = call();
        SurfaceView local = new SurfaceView(RuntimeEnvironment.getApplication());
        SurfaceView remote = new SurfaceView(RuntimeEnvironment.getApplication());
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
        assertEquals(0, call.advHold("60000010"));
        assertEquals(0, call.advResume("60000010"));
        assertEquals(0, call.advEnableMedia("60000010", 1, 1, 1, 1));
        assertEquals(0, call.advSetRemoteAudio("60000010", 1, "60000009"));
        assertEquals(0, call.advGetCallInfo());
        assertEquals(0, call.advRemoveMember("60000010"));
    }
}
