/*
 * Starts the app's launcher activity the way the system does and prints the class and its visible
 * texts to standard output. It then checks the set-up the app performs at start: the log
 * directory, the request queue, and the danmu preference, which is false when no test properties
 * file is present. Finally it writes such a file with useDanMu=true, runs TestApplication.init
 * again, and waits for the stored value to turn true.
 */
package com.galnefen.connectevent.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.livesdk.imp.LiveController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/** The start; the README runs this class to print what the launcher shows. */
@RunWith(RobolectricTestRunner.class)
public class DemoStartTest {

    @Test
    public void startSetsUpTheAppAndShowsTheLauncher() throws Exception {
        Activity demo = DemoTests.launch().get();
        List<String> texts = DemoTests.texts(demo);
        System.out.println(demo.getClass().getName() + " shows:");
        for (String t : texts) System.out.println("  " + t);
        // The launcher class comes from the manifest's launch intent, so this checks that it
        // resolves to DemoActivity.
        assertTrue(demo instanceof DemoActivity);
        // The texts list is the failure message, so a missing button text shows what was found
        // instead.
        assertTrue(texts.toString(), texts.contains("登录") && texts.contains("片段演示") && texts.contains("关注"));

        assertTrue(ManageLog.LogDir, ManageLog.LogDir.endsWith("/com.example.butelconnectevent/eventlogcat/"));
        assertNotNull(LiveController.sRequestQueue);
        // no test properties file: the danmu option is written off
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(demo);
        // The preference is not yet set when launch returns, so the test polls the looper until
        // the key exists instead of reading it at once.
        DemoTests.waitFor(() -> prefs.contains(TestApplication.SP_KEY_USE_DANMU));
        assertFalse(prefs.getBoolean(TestApplication.SP_KEY_USE_DANMU, true));

        // The file goes at the root of external storage, where init is expected to look for it.
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "galnefen_test.txt"))) {
            w.write("useDanMu=true\n");
        }
        TestApplication.init(RuntimeEnvironment.getApplication());
        // The default here is false, so the wait ends only once init has stored true.
        DemoTests.waitFor(() -> prefs.getBoolean(TestApplication.SP_KEY_USE_DANMU, false));
    }
}
