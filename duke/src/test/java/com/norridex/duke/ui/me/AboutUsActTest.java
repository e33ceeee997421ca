/*
 * Robolectric tests of the about screen, run against a StubServer built over a temporary folder
 * and reached from the launcher. They check the version label, the two pages each label opens in a
 * WebViewAct, and the three outcomes of the update check. The update test writes an update folder
 * with version.json and duke.apk into the folder the server was given, and relies on the server
 * reading it. The up-to-date case writes no files, and one test stops the server partway through
 * so that the check cannot connect.
 */
package com.norridex.duke.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norridex.duke.DukeTests;
import com.norridex.lfduke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.StubServer;

/** About, reached from the launcher: version, version notes and feedback pages, update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActTest {
    /**
     * JUnit creates the folder before each test and deletes it after. Its root is both the
     * server's data folder and the place the update files are written.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private AboutUsAct about;

    @Before
    public void open() throws Exception {
        server = DukeTests.server(tmp.getRoot());
        about = DukeTests.open(DukeTests.launch(), R.id.me_about, AboutUsAct.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsVersionAndOpensPages() {
        assertEquals("版本号  v1.0.0", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        page(R.id.tv_version_explian, "版本说明", "http://www.station.example/list-271-1.html");
        page(R.id.tv_feedback, "用户反馈", "http://www.station.example/index.php?m=formguide&c=index&a=show&formid=16&siteid=2");
    }

    /**
     * Opens the page behind one label, then checks the title bar text and the URL the WebView was
     * last asked to load, read through Robolectric's shadow.
     */
    private void page(int label, String title, String url) {
        WebViewAct web = DukeTests.open(about, label, WebViewAct.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void newerVersionIsOfferedAndHandedToTheSystem() throws Exception {
        File dir = new File(tmp.getRoot(), "update");
        dir.mkdirs();
        Files.write(new File(dir, "duke.apk").toPath(), "APK".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "version.json").toPath(),
                "{\"versionCode\":2,\"versionName\":\"1.1.0\",\"notes\":\"修复若干问题\",\"file\":\"duke.apk\"}".getBytes(StandardCharsets.UTF_8));
        about.findViewById(R.id.tv_update).performClick();
        // The dialog may not exist yet right after the click, so the test polls for it instead of
        // asserting at once.
        DukeTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        assertEquals("发现新版本 v1.1.0", shadowOf(dialog).getTitle().toString());
        // Accepting the offer must start a VIEW intent. Its data URL is then fetched over HTTP and
        // must return the bytes written to duke.apk, so the intent points at the file served from
        // the update folder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DukeTests.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("APK", new OkHttpClient().newCall(new Request.Builder().url(view.getDataString()).build())
                .execute().body().string());
    }

    @Test
    public void upToDateAndUnreachableAreTold() throws Exception {
        about.findViewById(R.id.tv_update).performClick();
        DukeTests.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // After the stop, the second click reaches no server. It must give the connection-failure
        // toast, not the up-to-date one.
        server.stop();
        about.findViewById(R.id.tv_update).performClick();
        DukeTests.waitFor(() -> "无法连接服务器，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
