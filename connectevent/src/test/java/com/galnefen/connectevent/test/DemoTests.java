package com.galnefen.connectevent.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butelconnectevent.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the demo app's tests: the launcher, opening and leaving a screen, waiting, the screen's texts. */
public class DemoTests {

    /** The manifest's launcher activity, started as the system starts it. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> c = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, main).setup();
    }

    /** Clicks the view with id on from, which goes to the back, and starts the screen it asked for. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, int id, Class<T> expected) {
        from.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(expected.getName()));
        from.pause();
        ActivityController<T> to = Robolectric.buildActivity(expected, next).setup();
        from.stop();
        return to;
    }

    /** Leaves screen to go back to the one under it, in the order the system does. */
    public static void back(ActivityController<?> screen, ActivityController<?> under) {
        screen.pause();
        under.restart().resume();
        screen.stop().destroy();
    }

    /** Idles the main looper until cond holds (at most 10 s). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** What the launcher's console shows. */
    public static String console(Activity demo) {
        return ((TextView) demo.findViewById(R.id.tv_demo_console)).getText().toString();
    }

    /** The texts of the screen's visible views, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
