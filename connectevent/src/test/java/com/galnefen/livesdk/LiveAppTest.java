/*
 * Covers the app-level parts of the SDK under Robolectric: start-up work in the Application, the
 * log and event files written by LiveFileService, and the account and channel calls of
 * GalnefenHttp. The HTTP test runs a StubServer whose platform data lives in a temporary folder.
 * That lets the test read the SMS code the server issued and seed the app and channel lists it
 * serves. Callbacks are captured through Rec and read back as lines of method name and arguments.
 */
package com.galnefen.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.livesdk.imp.GalnefenHttp;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.imp.LiveFileService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveAppTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Rec rec = new Rec();

    @Test
    public void startUpMakesTheQueueAndKeepsTheTenNewestLogs() throws Exception {
        // With storage mounted, getSDPath lies under external storage, and the next assert
        // confirms this before any file is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File events = new File(CommonUtil.getSDPath() + "/" + app.getPackageName() + "/eventlogcat");
        assertTrue(events.getPath(), events.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        ManageLog.D("LiveAppTest", "today"); // the app's event log, where TestApplication points it
        // The log call has just created today's file as the folder's only entry, so that entry is
        // taken as today's name.
        String today = events.list()[0];
        // Adds eleven dated logs, days 11 to 21, plus one file of another name, making twelve logs
        // with today's. Keeping the ten newest drops days 11 and 12 and leaves ten logs plus
        // other.log, which is eleven entries.
        for (int i = 11; i < 22; i++) {
            new File(events, "N8-2020-01-" + i + ".txt").createNewFile();
        }
        new File(events, "other.log").createNewFile();
        // Cleared first, so the next assert proves that onCreate builds the queue.
        LiveController.sRequestQueue = null;
        app.onCreate();
        assertNotNull(LiveController.sRequestQueue);
        // Polls for up to five seconds, because the pruning may finish only after onCreate has
        // returned.
        for (int i = 0; i < 500 && new File(events, "N8-2020-01-12.txt").exists(); i++) Thread.sleep(10);
        assertEquals(11, events.list().length);
        assertFalse(new File(events, "N8-2020-01-12.txt").exists());
        assertTrue(new File(events, "N8-2020-01-13.txt").exists() && new File(events, today).exists());
    }

    @Test
    public void logAndEventFilesAreWritten() throws Exception {
        CommonGalnefenConnLiveSDKAPI.createLiveClient(RuntimeEnvironment.getApplication(), null);
        LiveFileService files = new LiveFileService("LiveSDKLog");
        files.saveLogToFile("D", "LiveSDK", "start", "", "", "marker-1");
        files.saveLogToFile("D", "LiveSDK", "stop", "sip1", "200", "marker-2");
        // The log file is named Log plus today's yyyyMMdd date and sits in the folder getFilePath
        // gives for LiveSDKLog.
        File log = new File(LiveFileService.getFilePath("LiveSDKLog"), "Log" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        String text = new String(Files.readAllBytes(log.toPath()));
        // Each entry starts on a new line as [date
        // time-level-number-number-tag-action-sip-code]message, so an empty sip and code leave
        // "start-]".
        assertTrue(text, text.matches("(?s).*\\n\\[\\d{8} [\\d:.]+-D-\\d+-\\d+-LiveSDK-start-\\]marker-1\\n.*"));
        assertTrue(text, text.contains("-LiveSDK-stop-sip1-200]marker-2"));
        files.saveEventToFile("e1");
        files.saveEventToFile("");
        files.saveEventToFile("e2");
        // Each saved event is written after a newline and the empty one adds nothing, so e1 and e2
        // read back as shown.
        assertEquals("\ne1\ne2", files.readEventFromFile());
        files.emptyEventFile();
        assertEquals("", files.readEventFromFile());
    }

    @Test
    public void accountCallsReachThePlatform() throws Exception {
        // Port 0 lets the server take any free port, and its data folder is the rule's temporary
        // root.
        StubServer server = StubServer.start(0, tmp.getRoot());
        String ip = server.url();
        try {
            GalnefenHttp.http4SMSCode(ip, "13900000001", rec.of(GalnefenHttp.HttpStringCallBack.class));
            assertTrue(rec.await("onResonse").contains("\"sent\":true"));
            // The code the server issued is read from its sms.json, where it is keyed by phone
            // number.
            String code = new JSONObject(new String(Files.readAllBytes(new File(tmp.getRoot(), "platform/sms.json").toPath()))).getString("13900000001");
            // Picks a code that must differ from the real one, so this check is bound to fail.
            GalnefenHttp.http4SMSCodeCheck(ip, "13900000001", code.equals("000000") ? "111111" : "000000", rec.of(GalnefenHttp.HttpStringCallBack.class));
            rec.await("onError");
            GalnefenHttp.http4SMSCodeCheck(ip, "13900000001", code, rec.of(GalnefenHttp.HttpStringCallBack.class));
            assertTrue(rec.await("onResonse").contains("\"checked\":true"));
            GalnefenHttp.http4Register(ip, "13900000001", "pw1", code, rec.of(GalnefenHttp.HttpStringCallBack.class));
            // The awaited prefix "onResonse " is ten characters long, so substring(10) leaves only
            // the response body as JSON.
            String nube = new JSONObject(rec.await("onResonse ").substring(10)).getString("nubernum");
            GalnefenHttp.http4Login(ip, "13900000001", "pw1", "", "", rec.of(GalnefenHttp.HttpStringCallBack.class));
            assertTrue(rec.await("onResonse").contains("\"nubernum\":\"" + nube + "\""));
            GalnefenHttp.http4Login(ip, "13900000001", "pw2", "", "", rec.of(GalnefenHttp.HttpStringCallBack.class));
            rec.await("onError");

            Files.write(new File(tmp.getRoot(), "platform/apps.json").toPath(), "{\"app1\":{}}".getBytes());
            Files.write(new File(tmp.getRoot(), "platform/channels.json").toPath(), "[{\"id\":\"c1\",\"creator\":\"anna\"},{\"id\":\"c2\",\"creator\":\"bo\"}]".getBytes());
            GalnefenHttp.http4GetToken(ip, "app1", rec.of(GalnefenHttp.HttpStringCallBack.class));
            String token = new JSONObject(rec.await("onResonse ").substring(10)).getString("token");
            // Page 1 with a page size of 1 returns the second channel, c2, while total still
            // counts both channels.
            GalnefenHttp.http4GetList(ip, token, "", 1, 1, rec.of(GalnefenHttp.HttpStringCallBack.class));
            assertEquals("{\"total\":2,\"channels\":[{\"id\":\"c2\",\"creator\":\"bo\"}]}", rec.await("onResonse ").substring(10));
            // An unknown token must fail, even when a creator filter is given.
            GalnefenHttp.http4GetList(ip, "nosuchtoken", "anna", 0, 10, rec.of(GalnefenHttp.HttpStringCallBack.class));
            rec.await("onError");
        } finally {
            server.stop();
        }
    }
}
