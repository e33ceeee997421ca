package com.galnefen.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;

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
    StubServer server;
    final Rec rec = new Rec();
    ICommonGalnefenConnLive live;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, tmp.newFolder());
        GalnefenConnEvtJni.GalnefenUnInit();
        live = CommonGalnefenConnLiveSDKAPI.createLiveClient(RuntimeEnvironment.getApplication(), rec.of(ICommonGalnefenConnLiveCB.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String tasks() throws Exception {
        File f = new File(server.data, "media/tasks.json");
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    void awaitTasks(String part, boolean present) throws Exception {
        for (int i = 0; i < 500 && tasks().contains(part) != present; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(tasks(), present, tasks().contains(part));
    }

    @Test
    public void pushLiveReservesCallsStopsAndReleases() throws Exception {
        assertEquals(0, live.InitLive("appkey", "u1"));
        assertEquals("OnInitLive 0", rec.await("OnInitLive"));
        assertEquals(0, live.StartLive(server.url(), "tk", "1001", "1002", "rtmp://push/1", "0"));
        assertTrue(rec.await("OnConnect").startsWith("OnConnect 16,"));
        awaitTasks("\"1001\"", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitTasks("\"1002\"", true);
        rec.settle(300);
        assertEquals(0, live.StopLive());
        assertEquals("OnDisconnect 0,", rec.await("OnDisconnect"));
        awaitTasks("butelnum", false);
        assertEquals(0, live.UninitLive());
    }
}
