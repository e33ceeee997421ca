/*
 * Gives each test a freshly made SDK client and one proxy callback that records every call it
 * gets. Before each test, freshProcess resets the engine and writes the adapter's listed static
 * fields and the click guard's time back to their starting values. Only then is the proxy built
 * and handed to CreateCommonGalnefenConn. Each callback lands in calls as a "Name(args)" string,
 * which last() searches from the end after draining the main looper. loggedIn chains Init and
 * Login and then clears calls, so a test sees only what follows the login.
 */
package com.galnefen.connectevent.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.IAdvGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConnCB_2_4;
import com.galnefen.connectevent.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A client made as an app makes it, with one callback object that records every callback. */
public abstract class SdkTestBase {
    protected Application app;
    protected ICommonGalnefenConn_V2_4 client;
    /**
     * JUnit 4 makes a new test instance for each test method, so this list starts empty for every
     * test; only loggedIn clears it within a test.
     */
    protected final List<String> calls = new ArrayList<String>();
    /** implements all five callback interfaces */
    protected Object cb;

    /** a new app process: the engine and the adapter's state start fresh (also after, for the next class) */
    @After
    public void freshProcess() throws Exception {
        GalnefenConnEvtJni.reset();
        // Name and value pairs: index i holds the field name and i + 1 its starting value, so the
        // array length must stay even.
        Object[] fresh = {"adapter", null, "isVideoMute", false, "openDi", true, "keepBack", false, "isDelayed", false,
                "isForceDetect", false, "deviceId", "", "lastLocalIp", null, "cameraPreview", null, "remotePreview", null,
                "iRecordCB", null, "iAdvCB", null, "iGroupCB", null, "iTopicCB", null};
        for (int i = 0; i < fresh.length; i += 2) {
            // A name that no longer matches a field makes getDeclaredField throw, and the test
            // fails here instead of running on stale state.
            setStatic(GalnefenConnEvtAdapter.class, (String) fresh[i], fresh[i + 1]);
        }
        // A time far in the past; half of Long.MIN_VALUE leaves room so that a current clock time
        // minus this value still fits in a long.
        setStatic(CommonUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    @Before
    public void newApp() throws Exception {
        // Also run before the test, so the first test of a class starts reset too and not only the
        // tests that follow an @After.
        freshProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        cb = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICommonGalnefenConnCB_V2_4.class, IRecordGalnefenConnCB_V2_4.class, IAdvGalnefenConnCB_V2_4.class,
                        IGroupGalnefenConnCB_V2_4.class, ITopicGalnefenConnCB_2_4.class},
                (proxy, method, args) -> {
                    // Object methods are answered here rather than recorded: equals is identity,
                    // hashCode is 1 and toString is "cb".
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 1 : "cb";
                    }
                    String a = args == null ? "" : Arrays.toString(args);
                    // Arrays.toString gives "[0]" for one argument 0, and the brackets are cut
                    // off, so the entry reads "OnLogin(0)"; a call without arguments reads
                    // "OnLogin()".
                    calls.add(method.getName() + "(" + (a.isEmpty() ? "" : a.substring(1, a.length() - 1)) + ")");
                    return null;
                });
        // The cast holds because the proxy implements ICommonGalnefenConnCB_V2_4 among its
        // interfaces.
        client = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(app, (ICommonGalnefenConnCB_V2_4) cb);
    }

    /**
     * Writes a static field through reflection, including private ones; the null target is correct
     * for static fields.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected void idle() {
        // Runs every main-looper task that is due now, so callbacks the SDK posted reach cb before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets the adapter's 2-second repeat guard pass */
    protected void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    /** the last callback of that name, e.g. "OnLogin(0)"; fails when none came */
    protected String last(String name) {
        // Idles first, so a callback that is still queued counts as arrived.
        idle();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(name + "(")) {
                return calls.get(i);
            }
        }
        fail("no " + name + " in " + calls);
        // Not reached, because fail throws; it only satisfies the compiler.
        return null;
    }

    protected void loggedIn(String nube) {
        assertEquals(0, client.Init(""));
        assertEquals(0, client.Login("appkey", nube, "pass01", "nick" + nube, "device-" + nube));
        assertEquals("OnLogin(0)", last("OnLogin"));
        // Clearing calls means later assertions see only the callbacks after login.
        calls.clear();
    }
}
