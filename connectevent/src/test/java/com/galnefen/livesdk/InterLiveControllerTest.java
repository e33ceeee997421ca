/*
 * Exercises the interactive-live client from createInterLive under Robolectric, with every
 * callback captured by a Rec proxy. Each test resets the static GalnefenConnEvtJni state and logs
 * in. It then drives the client through its own methods, or injects centre messages as 10023
 * notifies that carry a sender and a CMD text. Timed behaviour such as the resending of requests
 * is reached by advancing the main looper's clock with seconds(). Results are checked as the
 * ordered callback lines rec returns, either one awaited by its prefix or the whole settled list.
 */
package com.galnefen.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.livesdk.inter.ICommonInterLive;
import com.galnefen.livesdk.inter.ICommonInterLiveCb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterLiveControllerTest {
    /**
     * Gathers each callback as one line made of the method name and its arguments, the form every
     * expected string below follows.
     */
    final Rec rec = new Rec();
    ICommonInterLive inter;

    @Before
    public void setUp() {
        // GalnefenConnEvtJni is used only through static calls, so its state is reset here before
        // a new client is built for this test.
        GalnefenConnEvtJni.reset();
        CommonUtil.isFastDoubleClick(Integer.MIN_VALUE); // the call SDK's static click guard starts from this test's clock
        inter = CommonGalnefenConnLiveSDKAPI.createInterLive(RuntimeEnvironment.getApplication(), rec.of(ICommonInterLiveCb.class));
    }

    /**
     * Logs in and requires exactly two init reports, both 0, so an extra or failing report makes
     * the calling test fail here.
     */
    void login() throws Exception {
        assertEquals(0, inter.initInteractiveLive("appkey"));
        // the init logs in at once and again after OnInit; each login's result is reported
        assertEquals("[onInitInteractiveLive 0, onInitInteractiveLive 0]", rec.settle(300).toString());
    }

    /**
     * Builds the notify a centre would send, so a test can inject any CMD text from any sender.
     */
    void from(String sender, String msg) throws Exception {
        GalnefenConnEvtAdapter.sendNotify(10023, new JSONObject().put("sender", sender).put("notifyInfo", msg).toString());
    }

    /**
     * Runs main-looper work posted with a delay that falls due within s seconds, such as the timer
     * that resends a request.
     */
    void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void requestIsResentUntilTheCentreAccepts() throws Exception {
        login();
        // the centre here is this client's own number, so the engine hands the request text back
        assertEquals(0, inter.sendInteractiveLiveRequest("99999999", "n1", null, "x"));
        assertEquals("onSendInteractiveLiveRequest 0", rec.await("onSend"));
        Application app = RuntimeEnvironment.getApplication();
        String sent = "";
        // Keeps the myData of the last global_10023 broadcast, the text that went to the centre; a
        // null type still yields CMD:Call.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction().equals("global_10023")) sent = i.getStringExtra("myData");
        }
        assertTrue(sent, sent.contains("CMD:Call,NAME:n1,DESC:x"));
        // Five seconds without an answer bring exactly one more send report, which is the resend.
        seconds(5);
        assertEquals("[onSendInteractiveLiveRequest 0]", rec.settle(300).toString());
        from("99999999", "CMD:AcceptCall,DESC:");
        assertEquals("OnInteractiveCenterConnect 99999999,0,,", rec.await("OnInteractiveCenterConnect"));
        // Once AcceptCall has arrived, ten more seconds bring no report at all, so the resending
        // has stopped.
        seconds(10);
        assertEquals("[]", rec.settle(300).toString());
    }

    @Test
    public void centreRepliesAreTold() throws Exception {
        login();
        // Each reply maps to its report in order: auto and busy rejects give 6031, a manual reject
        // 60311, HangupResponse 0, OpenVideo true and CloseVideo false, and Disconnect stops with
        // 60312. OpenVideo without DESC and plain text give nothing.
        for (String m : new String[]{"CMD:RejectCall,DESC:auto", "CMD:RejectCall,DESC:manual", "CMD:RejectCall,DESC:busy",
                "CMD:HangupResponse,DESC:", "CMD:OpenVideo,DESC:", "CMD:CloseVideo,DESC:", "CMD:Disconnect,DESC:",
                "CMD:OpenVideo", "hello"}) {
            from("c1", m);
        }
        assertEquals("[OnInteractiveCenterDisconnect c1,6031,,, OnInteractiveCenterDisconnect c1,60311,,, "
                + "OnInteractiveCenterDisconnect c1,6031,,, OnInteractiveCenterDisconnect c1,0,,, OnRemoteVideoOpen true, "
                + "OnRemoteVideoOpen false, onStopInterLive 60312]", rec.settle(300).toString());
    }

    @Test
    public void cancelStopsTheResending() throws Exception {
        login();
        assertEquals(0, inter.sendInteractiveLiveRequest("c1", "n1", "Call", "x"));
        assertEquals(0, inter.cancelInteractiveLive("c1", "", "x"));
        seconds(10);
        // Only two reports appear across ten seconds and none is a resend, so the cancel ended the
        // resending.
        assertEquals("[onSendInteractiveLiveRequest 0, onSendInteractiveLiveRequest 0]", rec.settle(300).toString());
    }

    @Test
    public void centreCallIsAnsweredControlledAndStopped() throws Exception {
        login();
        // An incoming call from c1 reaches this client as an invite from the centre, not as a
        // plain new call.
        GalnefenConnEvtJni.incomingCall("c1", "centre", 2, false);
        assertTrue(rec.await("OnInteractiveInviteArrive").startsWith("OnInteractiveInviteArrive c1,centre,"));
        assertEquals(0, inter.startInteractiveLive(2));
        assertEquals("onConnect 16", rec.await("onConnect"));
        assertEquals(0, inter.setMute(true));
        assertTrue(inter.isMute());
        assertEquals(0, inter.SwitchCamera());
        assertEquals(0, inter.setLocalMediaParam(1, 16, 15, 512));
        assertEquals(0, inter.StartRecord(1, false, RuntimeEnvironment.getApplication().getFilesDir().getPath()));
        assertEquals(0, inter.StopRecord(1));
        assertTrue(rec.await("OnRecord").startsWith("OnRecord 0,1,"));
        // The detect result comes back twice: once as JSON from the call itself with reason 0, and
        // once as a later callback.
        assertTrue(inter.DoIperfDetect(100, 2, 1000).contains("\"reason\":0"));
        assertTrue(rec.await("OnDoIperfDetect").startsWith("OnDoIperfDetect 0,"));
        // The updown, level and data of a 10070 notify become the three OnLiveQosCb arguments, in
        // that order.
        GalnefenConnEvtAdapter.sendNotify(10070, "{\"updown\":\"0\",\"level\":\"3\",\"data\":\"\"}");
        assertEquals("OnLiveQosCb 0,3,", rec.await("OnLiveQosCb"));
        assertEquals(0, inter.stopInteractiveLive(0));
        assertEquals("onStopInterLive 0", rec.await("onStopInterLive"));
        seconds(2); // the call SDK drops a logout that follows a hang-up too closely
        inter.unInitInteractiveLive();
        // Uninit returns nothing to check, so its effect is read from the engine's connection
        // status instead.
        assertTrue(GalnefenConnEvtJni.GetGalnefenConnStatus().contains("\"connStatus\":1"));
    }

    @Test
    public void argumentsAndStateAreChecked() throws Exception {
        // Each cause has its own code: -12 for an empty key, -1 for a request before login, -13
        // for media calls before login, and -11 when no network is active. None of these calls
        // gives a callback.
        assertEquals(-12, inter.initInteractiveLive(""));
        assertEquals(-1, inter.sendInteractiveLiveRequest("c1", "n1", "Call", "x"));
        assertEquals(-13, inter.setMute(true));
        assertEquals(-13, inter.setLocalMediaParam(1, 16, 15, 512));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-11, inter.initInteractiveLive("appkey"));
        assertEquals("[]", rec.settle(300).toString());
    }
}
