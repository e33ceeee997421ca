/*
 * Feeds raw event ids and JSON payloads into GalnefenConnEvtAdapter.sendNotify, the path the
 * engine uses, and checks what each one produces. The checks cover callback lines recorded by the
 * base class, broadcasts caught by receivers registered through listen, and values left in
 * CallingData or GalnefenConnEvtJni. All receivers append to one shared list, so its order is the
 * order in which the intents were delivered.
 */
package com.galnefen.connectevent.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnefen.connectevent.base.CallingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** branches of handleNotice, driven as the engine drives it: GalnefenConnEvtAdapter.sendNotify(eventId, json) */
@RunWith(RobolectricTestRunner.class)
public class EventTableTest extends SdkTestBase {
    /**
     * Each entry is "action=myData", where a broadcast without that extra shows as null.
     */
    private final List<String> broadcasts = new ArrayList<String>();

    /**
     * Registers one receiver per action, and every receiver appends to the same broadcasts list.
     */
    private void listen(String... actions) {
        for (String a : actions) {
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent.getAction() + "=" + intent.getStringExtra("myData"));
                }
            }, new IntentFilter(a));
        }
    }

    @Test
    public void everyEventIsRebroadcastAndFailedInitOrLoginSkipTheirSetup() {
        client.Init("");
        last("OnInit");
        listen("global_10075", "global_10001", "global_10005");
        // The unique id is emptied first so the later check shows that a failed init and login do
        // not set it up again.
        GalnefenConnEvtJni.GalnefenSetUniqueId("");
        GalnefenConnEvtAdapter.sendNotify(10075, "{\"x\":1}");
        GalnefenConnEvtAdapter.sendNotify(10001, "{\"reason\":7}");
        GalnefenConnEvtAdapter.sendNotify(10005, "{\"reason\":2}");
        // The reason in each payload becomes the callback argument: 7 from event 10001 gives
        // OnInit(7), and 2 from event 10005 gives OnLogin(2).
        assertEquals("OnInit(7)", last("OnInit"));
        assertEquals("OnLogin(2)", last("OnLogin"));
        // Every event, including 10075, is rebroadcast as global_ plus its id, carrying the raw
        // JSON unchanged.
        assertEquals("[global_10075={\"x\":1}, global_10001={\"reason\":7}, global_10005={\"reason\":2}]", broadcasts.toString());
        assertEquals("", GalnefenConnEvtJni.GalnefenGetUniqueId());
        assertEquals(null, GalnefenConnEvtJni.strProperty(36));
        assertEquals(3, GalnefenConnEvtJni.intProperty(85));
    }

    @Test
    public void callEvents() {
        listen("GALNEFEN_ROTATE", "GALNEFEN_EVENT_SDK_ON_DISCONNECT", "SLK_4_STRESS_DISCONNECT");
        // bEnabled 0 and 1 map to OnRemoteCameraEnabled false and true.
        GalnefenConnEvtAdapter.sendNotify(10024, "{\"bEnabled\":0}");
        GalnefenConnEvtAdapter.sendNotify(10024, "{\"bEnabled\":1}");
        // Event 10036 stores the remote rotation of 270 and sends GALNEFEN_ROTATE with no myData
        // extra.
        GalnefenConnEvtAdapter.sendNotify(10036, "{\"remoteRotate\":270}");
        GalnefenConnEvtAdapter.sendNotify(10044, "{\"szCallerNum\":\"80000001\",\"szCallerNickname\":\"m\",\"sid\":\"s9\",\"callType\":2}");
        // Event 10009 produces OnDisconnect with reason, sid and jsonData, plus two broadcasts:
        // the first carries the payload and the second has no extra.
        GalnefenConnEvtAdapter.sendNotify(10009, "{\"reason\":9,\"sid\":\"s9\",\"jsonData\":\"{}\"}");
        idle();
        assertTrue(calls.contains("OnRemoteCameraEnabled(false)") && calls.contains("OnRemoteCameraEnabled(true)"));
        assertEquals(270, CallingData.getRemoterotate());
        assertEquals("OnNewMonicall(80000001, m, s9, 2, )", last("OnNewMonicall"));
        assertEquals(1, GalnefenConnEvtJni.setting("calibration"));
        assertEquals("OnDisconnect(9, s9, {})", last("OnDisconnect"));
        assertEquals("[GALNEFEN_ROTATE=null, GALNEFEN_EVENT_SDK_ON_DISCONNECT={\"reason\":9,\"sid\":\"s9\",\"jsonData\":\"{}\"}, "
                + "SLK_4_STRESS_DISCONNECT=null]", broadcasts.toString());
    }

    @Test
    public void messageTimesProgressAndQualityValues() {
        // serverTime is sent empty, but the tenth field of the arrival line (index 9) must be a
        // millisecond-scale timestamp above 10^12.
        GalnefenConnEvtAdapter.sendNotify(10018, "{\"msgType\":\"text\",\"msgId\":\"m1\",\"serverTime\":\"\",\"context\":\"{\\\"text\\\":\\\"hi\\\",\\\"durationSec\\\":3}\"}");
        // An empty sendTime comes out as 0, while "123" is passed through unchanged.
        GalnefenConnEvtAdapter.sendNotify(10028, "{\"msgId\":\"m2\",\"result\":0,\"sendTime\":\"\"}");
        GalnefenConnEvtAdapter.sendNotify(10017, "{\"msgId\":\"m3\",\"result\":0,\"sendTime\":\"123\"}");
        // Three progress events produce two lines, 0 and 25 (100 × 100 / 400), so one of the two
        // zero-percent events adds no line.
        GalnefenConnEvtAdapter.sendNotify(10035, "{\"total\":0,\"now\":0,\"seqId\":\"u1\"}");
        GalnefenConnEvtAdapter.sendNotify(10035, "{\"total\":300,\"now\":1,\"seqId\":\"u1\"}");
        GalnefenConnEvtAdapter.sendNotify(10035, "{\"total\":400,\"now\":100,\"seqId\":\"u1\"}");
        GalnefenConnEvtAdapter.sendNotify(10070, "{\"updown\":\"1\",\"level\":\"3\",\"data\":\"lossy\"}");
        // Bandwidth event 10053 gives OnForceDetectBW(300, 200) but no OnDetectDevice callback.
        GalnefenConnEvtAdapter.sendNotify(10053, "{\"upBw\":300,\"downBw\":200}");
        String arrived = last("OnIM_NewMsgArrive");
        long serverTime = Long.parseLong(arrived.split(", ")[9]);
        assertTrue(arrived, arrived.startsWith("OnIM_NewMsgArrive(text, , , m1, hi, , , , 3, ") && serverTime > 1_000_000_000_000L);
        assertEquals("OnIM_SendMessageComb(m2, 0, 0)", last("OnIM_SendMessageComb"));
        assertEquals("OnIM_SendMessage(m3, 0, 123)", last("OnIM_SendMessage"));
        assertEquals("[OnIM_UpLoadFileProcess(u1, 0), OnIM_UpLoadFileProcess(u1, 25)]", calls.stream().filter(c -> c.startsWith("OnIM_UpLoad")).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("OnUpDownNetQosNotify(1, 3, lossy)", last("OnUpDownNetQosNotify"));
        assertEquals("OnForceDetectBW(300, 200)", last("OnForceDetectBW"));
        assertFalse(calls.toString().contains("OnDetectDevice"));
    }
}
