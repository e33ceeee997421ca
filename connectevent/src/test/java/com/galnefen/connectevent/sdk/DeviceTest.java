/*
 * Covers the SDK's device-level calls: bandwidth detection and its timed fallback, network and
 * media settings read back through GalnefenConnEvtJni.setting, device id and GPS checks,
 * SpeakerUtil's volume save and restore, and RootCmd's policy-routing rules. Most tests check the
 * latest recorded callback string after each call. The root test reads and writes a rules file
 * named by the STUB_IP_RULES environment variable.
 */
package com.galnefen.connectevent.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galnefen.connectevent.utils.RootCmd;
import com.galnefen.connectevent.utils.SpeakerUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;

/** network detection and settings, device id, status, GPS, offline info, log upload, speaker and volume, root rules */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends SdkTestBase {

    @Test
    public void forcedDetectionReportsTheBandwidthOrFallsBackAfterAMinute() throws Exception {
        loggedIn("70000001");
        // A forced upload value of 512 is reported both ways by OnForceDetectBW and as upBw in the
        // detection result.
        assertEquals(0, client.DetectDevice(true));
        assertEquals(0, client.GalnefenForceDetectUpload(512));
        assertEquals("OnForceDetectBW(512, 512)", last("OnForceDetectBW"));
        // "OnDetectDevice(" is 15 characters; removing it and the trailing parenthesis leaves the
        // JSON, whose bw field is itself a JSON string.
        JSONObject info = new JSONObject(last("OnDetectDevice").substring(15).replaceAll("\\)$", ""));
        assertEquals(512, new JSONObject(info.getString("bw")).getInt("upBw"));
        assertTrue(info.getString("videoAbility").contains("camera_size"));
        // The cleared list means the later check can only see callbacks produced by the timed
        // fallback.
        calls.clear();
        assertEquals(-2, client.GalnefenForceDetectUpload(0));
        // After 61 seconds of main-looper time with no valid forced value, detection reports the
        // fallback up_bw_kb of 400.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(last("OnDetectDevice").contains("\"bw\":\"{\\\"up_bw_kb\\\": 400"));
        // A later unforced detection reports the same 400.
        assertEquals(0, client.DetectDevice(false));
        assertTrue(last("OnDetectDevice").contains("400"));
    }

    @Test
    public void iperfBandwidthSettingsAndDualNetwork() throws Exception {
        loggedIn("70000001");
        JSONObject iperf = new JSONObject(client.DoIperfDetect(1000, 2, 500));
        assertEquals(0, iperf.getInt("reason"));
        assertEquals("OnDoIperfDetect(0, " + iperf.getString("res") + ")", last("OnDoIperfDetect"));
        // An upload bandwidth of 0 is rejected with -2. Accepted values are stored as "up,down",
        // and RecoverDefaultSetting removes the stored value.
        assertEquals(-2, client.SetBandWidth(0, 100));
        assertEquals(0, client.SetBandWidth(512, 256));
        assertEquals(0, client.SetVideoAbility(1));
        assertEquals(0, client.NpsChange("nps.example:8080"));
        assertEquals(0, client.SetEchoTail(120));
        assertEquals("512,256", GalnefenConnEvtJni.setting("bandWidth"));
        assertEquals(0, client.RecoverDefaultSetting());
        assertEquals(null, GalnefenConnEvtJni.setting("bandWidth"));
        assertEquals(-2, client.set4Gwifi(false));
        // Enabling may or may not succeed here. Whichever code comes back, the property and
        // get4GwifiState must agree: a return of 0 means property 1 and state true.
        int on = client.set4Gwifi(true);
        assertEquals(on == 0 ? 1 : 0, GalnefenConnEvtJni.intProperty(103));
        assertEquals(on == 0, client.get4GwifiState());
    }

    @Test
    public void deviceIdGpsOfflineInfoAndLogUpload() {
        // With phone-state permission denied, Init must still produce a non-empty device id equal
        // to the engine's unique id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        client.Init("");
        last("OnInit");
        assertFalse(client.GetDeviceId().isEmpty());
        assertEquals(GalnefenConnEvtJni.GalnefenGetUniqueId(), client.GetDeviceId());
        assertEquals(0, client.SetGpsInfo(116.4f, 39.9f, 50f));
        // Latitude 99 is outside -90 to 90 and is rejected with -2, while 39.9 is accepted.
        assertEquals(-2, client.SetGpsInfo(116.4f, 99f, 50f));
        assertEquals(0, client.GalnefenSetOfflineInfo("push-token", "client-1", 2, ""));
        // An empty first argument is rejected with -2.
        assertEquals(-2, client.GalnefenSetOfflineInfo("", "client-1", 2, ""));
        assertEquals(0, client.UploadLog());
        assertEquals("OnUploadLog(0)", last("OnUploadLog"));
    }

    @Test
    public void speakerRaisesTheCallVolumeAndPutsItBack() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 2 is saved, the speaker raises it to the maximum call volume, and turning the
        // speaker off puts 2 back.
        SpeakerUtil.setCallVolume(app, 2);
        assertEquals(2, SpeakerUtil.getAndSaveCurrVolume(app));
        SpeakerUtil.setSpeakerOnOrOff(app, true);
        assertTrue(SpeakerUtil.isSpeakerOpened(app));
        assertEquals(SpeakerUtil.getMaxCallVolume(app), SpeakerUtil.getCurrentVolume(app));
        SpeakerUtil.setSpeakerOnOrOff(app, false);
        assertFalse(SpeakerUtil.isSpeakerOpened(app));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertFalse(SpeakerUtil.isHeadsetOn(app));
    }

    @Test
    public void policyRoutingRulesAsRoot() throws Exception {
        File rules = new File(System.getenv("STUB_IP_RULES"));
        // The rules file is deleted so each run starts with no rules.
        rules.delete();
        File apk = new File(app.getPackageCodePath());
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
        assertTrue(RootCmd.haveRoot(app));
        // The package file's permissions must be unchanged by the root check.
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(apk.toPath())));
        RootCmd.addIpRule(app, "10.0.0.7", "wifi");
        // Adding the same rule twice leaves a single entry at 32765 and none at 32764.
        RootCmd.addIpRule(app, "10.0.0.7", "wifi");
        String listed = RootCmd.exeRootCmd("ip rule");
        assertTrue(listed, listed.contains("32765:\tfrom 10.0.0.7 lookup wifi\n"));
        assertFalse(listed.contains("32764"));
        // an address inside another one's text is still a rule of its own
        RootCmd.addIpRule(app, "0.0.0.7", "4g");
        assertTrue(RootCmd.exeRootCmd("ip rule").contains("32764:\tfrom 0.0.0.7 lookup 4g\n"));
        RootCmd.delIpRule(app, "10.0.0.7");
        assertFalse(RootCmd.exeRootCmd("ip rule").contains("10.0.0.7"));
        // Once the rule is gone, deleting it again exits with status 2.
        assertEquals(2, RootCmd.exeRootCmdSilent("ip rule del from 10.0.0.7"));
    }
}
