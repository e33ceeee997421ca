package com.galnefen.connectevent.test.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.example.butelconnectevent.R;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.test.DemoTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The fragment call demo, opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    ActivityController<? extends Activity> demo;

    @Before
    public void setUp() throws Exception {
        GalnefenConnEvtJni.reset();
        demo = DemoTests.launch();
    }

    static String engine() {
        return GalnefenConnEvtJni.GetGalnefenConnStatus();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callHangUpTabsLogoutOnLeavingAndCallAgain() throws Exception {
        ActivityController<MainFragmentActivity> c = DemoTests.open(demo, R.id.btn_demo_fragment, MainFragmentActivity.class);
        MainFragmentActivity a = c.get();
        // make call: Init → OnInit → Login → OnLogin(0) → MakeCall → OnConnect
        click(a, R.id.btn_makecall_fragment);
        DemoTests.waitFor(() -> !shown(a, R.id.id_ly_bottombar));
        assertTrue(engine(), engine().contains("\"callStatus\":4"));
        assertTrue(shown(a, R.id.remote_video_surfaceview_fragment) && shown(a, R.id.local_video_surfaceview_fragment));
        assertFalse(shown(a, R.id.btn_makecall_fragment));

        click(a, R.id.btn_hungup);
        DemoTests.waitFor(() -> shown(a, R.id.id_ly_bottombar));
        assertTrue(shown(a, R.id.btn_makecall_fragment));
        assertFalse(shown(a, R.id.btn_hungup));
        assertTrue(engine(), engine().contains("\"callStatus\":0"));

        // tab 3 hides the first tab, tab 2 only says when its screen comes, tab 1 comes back
        click(a, R.id.fragment3);
        assertFalse(shown(a, R.id.btn_makecall_fragment));
        click(a, R.id.fragment2);
        assertEquals("add-remove模:接通后触发", ShadowToast.getTextOfLatestToast());
        click(a, R.id.fragment1);
        assertTrue(shown(a, R.id.btn_makecall_fragment));

        // leaving a while later (the SDK drops a logout that comes within 2 s of the last one)
        // logs out, and the launcher's console shows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        DemoTests.back(c, demo);
        DemoTests.waitFor(() -> DemoTests.console(demo.get()).contains("OnLogout:0"));
        assertTrue(engine(), engine().contains("\"connStatus\":1"));

        // the engine is still initialised, so Init answers -2 and the next call logs in at once
        MainFragmentActivity again = DemoTests.open(demo, R.id.btn_demo_fragment, MainFragmentActivity.class).get();
        click(again, R.id.btn_makecall_fragment);
        DemoTests.waitFor(() -> !shown(again, R.id.id_ly_bottombar));
    }

    @Test
    public void onlyLoginReasonZeroCalls() throws Exception {
        click(demo.get(), R.id.btn_demo_login);
        DemoTests.waitFor(() -> DemoTests.console(demo.get()).contains("OnLogin:0"));
        MainFragmentActivity a = DemoTests.open(demo, R.id.btn_demo_fragment, MainFragmentActivity.class).get();
        // a refused login: the screen logs in with fixed values, so the test sends the engine's event itself
        GalnefenConnEvtAdapter.sendNotify(10005, "{\"reason\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine(), engine().contains("\"callStatus\":0") && shown(a, R.id.id_ly_bottombar));
        // 呼叫 logs in again while logged in, and the engine's OnLogin(0) places the call
        click(a, R.id.btn_makecall_fragment);
        DemoTests.waitFor(() -> !shown(a, R.id.id_ly_bottombar));
        assertTrue(engine(), engine().contains("\"callStatus\":4"));
    }
}
