/*
 * Robolectric tests of the account lifecycle on the SDK client from SdkTestBase: each test checks
 * both the synchronous return code and the callback text recorded for it, read back through last()
 * or the calls list. Connection status is 0 before Init, 1 after Init, Logout or a refused login,
 * and 3 after a successful login.
 */
package com.galnefen.connectevent.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.galnefen.connectevent.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** init/uninit, register/unregister, login, token login, logout, through the client */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SdkTestBase {

    @Test
    public void initCopiesIniAndSetsDeviceIdThenUninit() {
        assertEquals(0, client.Init(""));
        assertEquals("OnInit(0)", last("OnInit"));
        // The check uses CommonUtil.getSDPath(app), which falls back to the files directory when
        // storage is not mounted.
        assertTrue(new File(CommonUtil.getSDPath(app) + "/" + app.getPackageName() + "/butelconnect.ini").isFile());
        assertTrue(GalnefenConnEvtJni.GalnefenGetUniqueId().length() > 0);
        assertEquals(1, client.GetGalnefenConnStatus().getCurConnStatus());
        assertEquals(0, client.Uninit());
        assertEquals("OnUninit(0)", last("OnUninit"));
    }

    @Test
    public void registerChecksThePasswordAndUnregisterGuardsRepeats() {
        client.Init("");
        // Three refusals return -1 at once: a five-digit password, a password with a space and an
        // empty app key; "secret1" passes.
        assertEquals(-1, client.Register("appkey", "12345"));
        assertEquals(-1, client.Register("appkey", "pass word"));
        assertEquals(-1, client.Register("", "secret1"));
        assertEquals(0, client.Register("appkey", "secret1"));
        // "OnRegister(0, " is 14 characters, so substring(14, 22) takes the eight characters of
        // the new number; the next assertion then fails if the number is longer or shorter than
        // eight.
        String nube = last("OnRegister").substring(14, 22);
        assertEquals("OnRegister(0, " + nube + ")", last("OnRegister"));
        // A null password is refused synchronously with -1, while a wrong one is accepted with 0
        // and refused in OnUnregister(1).
        assertEquals(-1, client.Unregister("appkey", nube, null));
        assertEquals(0, client.Unregister("appkey", nube, "secret2"));
        assertEquals("OnUnregister(1)", last("OnUnregister"));
        // A repeat right after an unregister attempt returns 2 even with the right password; only
        // after later() does the same call succeed with 0.
        assertEquals(2, client.Unregister("appkey", nube, "secret1"));
        later();
        assertEquals(0, client.Unregister("appkey", nube, "secret1"));
        assertEquals("OnUnregister(0)", last("OnUnregister"));
    }

    @Test
    public void loginSetsRenderLibAndMediaUrlThenLogout() throws Exception {
        GalnefenConnEvtAdapter.getMediaUrl = "";
        loggedIn("70000001");
        assertEquals(3, client.GetGalnefenConnStatus().getCurConnStatus());
        assertEquals(3, GalnefenConnEvtJni.intProperty(85));
        assertEquals("/system/lib/", GalnefenConnEvtJni.strProperty(36));
        // The media URL is filled in on another thread, so the test polls at most 50 times 20 ms,
        // about one second, before asserting.
        for (int i = 0; i < 50 && GalnefenConnEvtAdapter.getMediaUrl.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("http://localhost:8080", GalnefenConnEvtAdapter.getMediaUrl);
        assertEquals(0, client.Logout());
        assertEquals("OnLogout(0)", last("OnLogout"));
        assertEquals(1, client.GetGalnefenConnStatus().getCurConnStatus());
    }

    @Test
    public void tokenLogin() {
        client.Init("");
        assertEquals(0, client.LoginWithToken("appkey", "tok-1", "70000001", "nick", "dev"));
        assertEquals("OnLoginWithToken(0, tok-1)", last("OnLoginWithToken"));
        assertEquals(3, GalnefenConnEvtJni.intProperty(85));
        assertEquals("dev", GalnefenConnEvtJni.GalnefenGetUniqueId());
    }

    @Test
    public void wrongPasswordOfARegisteredNumberIsRefused() {
        client.Init("");
        client.Register("appkey", "secret1");
        String nube = last("OnRegister").substring(14, 22);
        // Login still returns 0; the refusal shows only as OnLogin(1), and status stays 1.
        assertEquals(0, client.Login("appkey", nube, "other1", "nick", "dev"));
        assertEquals("OnLogin(1)", last("OnLogin"));
        assertEquals(1, client.GetGalnefenConnStatus().getCurConnStatus());
    }

    @Test
    public void loginWhileLoggedInIsANewLogin() {
        client.Init("");
        assertEquals(0, client.Login("appkey", "70000001", "pass01", "nick", "dev"));
        assertEquals(0, client.Login("appkey", "70000002", "pass02", "nick", "dev"));
        // idle() lets queued callbacks run; both logins must report OnLogin(0), so a second login
        // is not rejected as a duplicate.
        idle();
        assertEquals(2, calls.stream().filter(c -> c.equals("OnLogin(0)")).count());
    }

    @Test
    public void callsOutOfOrderFail() {
        assertEquals(-1, client.Login("appkey", "70000001", "pass01", "n", "d"));
        assertEquals(-1, client.Register("appkey", "secret1"));
        assertEquals(0, client.Init(""));
        assertEquals(-2, client.Init(""));
        assertEquals(-1, client.MakeCall("70000002", 1, "n", "", 1, 0));
        assertEquals(-1, client.Logout());
        assertEquals(-1, client.HangupCall(0));
        assertEquals(0, client.Login("appkey", "70000001", "pass01", "n", "d"));
        // Calling one's own number is refused with -2, and no OnConnect may follow.
        assertEquals(-2, client.MakeCall("70000001", 1, "self", "", 1, 0));
        idle();
        assertFalse(calls.toString().contains("OnConnect"));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network every call returns 3, IM_SendMessage as the string "3", ahead of
        // any order check: Register and Login give 3 rather than -1 although Init failed and
        // status stays 0.
        assertEquals(3, client.Init(""));
        assertEquals(3, client.Register("appkey", "secret1"));
        assertEquals(3, client.Login("appkey", "70000001", "pass01", "n", "d"));
        assertEquals(3, client.MakeCall("70000002", 1, "n", "", 1, 0));
        assertEquals("3", client.IM_SendMessage("text", "app", new String[] {"70000002"}, 1, "hi", "", 0, ""));
        assertEquals(0, client.GetGalnefenConnStatus().getCurConnStatus());
    }
}
