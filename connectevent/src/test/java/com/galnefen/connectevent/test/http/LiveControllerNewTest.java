/*
 * Tests LiveControllerNew's HTTP calls end to end against a StubServer on a free local port, whose
 * data folder is built for each test from JSON files of apps, channels and accounts. A test hands
 * a request and a recorder callback to the controller, then await pumps Robolectric's main looper
 * until the recorder holds an answer, so results posted to the main thread are seen. Got records
 * typed results through ObjectCallbackLive, and Text records raw strings through GalnefenHttp.
 * Most flows need a token first: token() fetches one for the registered app key, and the list,
 * detail, keep and stop calls pass it on.
 */
package com.galnefen.connectevent.test.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.galnefen.connectevent.test.http.model.LoginResultBean;
import com.galnefen.livesdk.imp.GalnefenHttp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveControllerNewTest {
    /**
     * TemporaryFolder gives each test a new root and deletes it afterwards, so files the server
     * writes in one test never reach the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private String ip;
    private File platform;
    /**
     * The controller comes from getInstance, so every test shares it; the empty headers map goes
     * along with each request that takes headers.
     */
    private final LiveControllerNew lcn = LiveControllerNew.getInstance();
    private final HashMap<String, String> headers = new HashMap<>();

    /**
     * Abstract, so each use is an anonymous subclass, new Got<X>() {}, which keeps X in the
     * class's generic superclass at runtime. Either callback sets done, which await polls.
     */
    static abstract class Got<T> extends ObjectCallbackLive<T> {
        T result;
        Exception error;
        boolean done;
        @Override public void onError(Call call, Exception e, int id) { error = e; done = true; }
        @Override public void onResponse(T response, int id) { result = response; done = true; }
    }

    /**
     * Has no done flag: await counts it as answered once body or error is non-null, so a success
     * with a null body would run into the timeout.
     */
    static class Text implements GalnefenHttp.HttpStringCallBack {
        String body;
        VolleyError error;
        @Override public void onResonse(String s) { body = s; }
        @Override public void onError(VolleyError e) { error = e; }
    }

    @Before
    public void start() throws Exception {
        // The three files are written here before the server is started on the parent data folder.
        platform = tmp.newFolder("data", "platform");
        write("apps.json", "{\"demoapp\":{}}");
        // Two of the three channels share a creator, which gives the list test a total of 2 and
        // leaves another creator's channel for the detail lookup.
        write("channels.json", "[{\"id\":\"c1\",\"creator\":\"anna\",\"liveid\":\"L1\"},"
                + "{\"id\":\"c2\",\"creator\":\"bo\",\"liveid\":\"L2\"},{\"id\":\"c3\",\"creator\":\"anna\",\"liveid\":\"L3\"}]");
        // The stored password is the controller's own md5 of "secret", so a login with "secret"
        // matches it and "wrong" does not.
        write("accounts.json", "{\"anna\":{\"pwd\":\"" + LiveControllerNew.md5("secret")
                + "\",\"nubernum\":\"50021111\",\"email\":\"a@b.c\",\"enterprises\":[{\"id\":\"e1\",\"name\":\"Acme\"}]}}");
        // Port 0 lets the system pick a free port; url() returns the base address that every
        // request starts from.
        server = StubServer.start(0, new File(tmp.getRoot(), "data"));
        ip = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginParsesTheAccountAndRefusesAWrongPassword() {
        Got<LoginResultBean> ok = new Got<LoginResultBean>() {};
        lcn.http4Login(ip, "anna", "secret", "", "1", headers, ok);
        await(ok);
        assertEquals("50021111", ok.result.getNubernum());
        assertEquals("a@b.c", ok.result.getEmail());
        assertEquals("Acme", ok.result.getEnterprises().get(0).getName());

        Got<LoginResultBean> bad = new Got<LoginResultBean>() {};
        lcn.http4Login(ip, "anna", "wrong", "", "1", headers, bad);
        await(bad);
        assertNull(bad.result);
        assertNotNull(bad.error);
    }

    @Test
    public void tokenThenChannelListPagedAndDetails() {
        String token = token();
        Got<JSONObject> list = new Got<JSONObject>() {};
        // total counts both of that creator's channels, c1 and c3, while the page holds only c3,
        // so with 1 and 5 passed the first match is skipped.
        lcn.http4GetList(ip, token, "android", "anna", 1, 5, headers, list);
        await(list);
        assertEquals(2, list.result.getIntValue("total"));
        assertEquals("c3", list.result.getJSONArray("channels").getJSONObject(0).getString("id"));
        assertEquals(1, list.result.getJSONArray("channels").size());

        Got<JSONObject> detail = new Got<JSONObject>() {};
        // The detail is fetched by channel id alone; c2 belongs to the other creator and its
        // liveid still comes back.
        lcn.http4GetDetail(ip, token, "c2", headers, detail);
        await(detail);
        assertEquals("L2", detail.result.getString("liveid"));
    }

    @Test
    public void unknownTokenOrAppIsRefused() {
        Got<JSONObject> list = new Got<JSONObject>() {};
        lcn.http4GetList(ip, "nosuchtoken", "android", "", 0, 10, headers, list);
        await(list);
        assertNotNull(list.error);

        Got<JSONObject> app = new Got<JSONObject>() {};
        lcn.http4GetToken(ip, "otherapp", headers, app);
        await(app);
        assertNotNull(app.error);
    }

    @Test
    public void liveKeepThenEndThenKeepIsRefused() {
        String token = token();
        Got<JSONObject> keep = new Got<JSONObject>() {};
        // The keep URL is the base address plus the controller's LIVE_KEEP path; the first keep on
        // L1 reports keeps as 1, and after the stop the same keep is refused.
        LiveControllerNew.liveKeep(token, ip + LiveControllerNew.LIVE_KEEP, "L1", headers, keep);
        await(keep);
        assertEquals(1, keep.result.getIntValue("keeps"));

        Got<JSONObject> end = new Got<JSONObject>() {};
        LiveControllerNew.liveStop(token, ip + LiveControllerNew.LIVE_STOP, "L1", headers, end);
        await(end);
        // fastjson's getLong returns a boxed Long that is null when the key is absent, so this
        // checks that an end time came back.
        assertNotNull(end.result.getLong("endtime"));

        Got<JSONObject> late = new Got<JSONObject>() {};
        LiveControllerNew.liveKeep(token, ip + LiveControllerNew.LIVE_KEEP, "L1", headers, late);
        await(late);
        assertNotNull(late.error);
    }

    @Test
    public void smsCodeSendCheckAndRegisterThenLogin() throws Exception {
        Text sent = new Text();
        LiveControllerNew.http4SMSCode(ip, "13900000000", sent);
        await(sent);
        assertNotNull(sent.body);
        // The server records the issued code in sms.json under the phone number; the test reads it
        // from the platform folder.
        String code = JSONObject.parseObject(read("sms.json")).getString("13900000000");

        Text wrong = new Text();
        // Picks a code that surely differs from the issued one: "111111" when the issued code is
        // "000000", otherwise "000000".
        LiveControllerNew.http4SMSCodeCheck(ip, "13900000000", code.equals("000000") ? "111111" : "000000", wrong);
        await(wrong);
        assertEquals(403, wrong.error.networkResponse.statusCode);

        Text checked = new Text();
        LiveControllerNew.http4SMSCodeCheck(ip, "13900000000", code, checked);
        await(checked);
        assertNotNull(checked.body);

        Text reg = new Text();
        LiveControllerNew.http4Register(ip, "13900000000", "pw1secret", code, reg);
        await(reg);
        // ShadowLog holds every message logged during the test; none may contain the password sent
        // at registration.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pw1secret"));
        }
        String nube = JSONObject.parseObject(reg.body).getString("nubernum");

        Got<LoginResultBean> login = new Got<LoginResultBean>() {};
        lcn.http4Login(ip, "13900000000", "pw1secret", "", "1", headers, login);
        await(login);
        assertEquals(nube, login.result.getNubernum());
    }

    @Test
    public void bodyThatIsNotAJsonObjectIsAnError() throws Exception {
        Got<LoginResultBean> cb = new Got<LoginResultBean>() {};
        // parseNetworkResponse is called directly on a built response, with no server: a JSON
        // array body throws org.json.JSONException, an object body is mapped onto the bean.
        assertThrows(org.json.JSONException.class, () -> cb.parseNetworkResponse(response("[1,2]"), 0));
        assertEquals("x", cb.parseNetworkResponse(response("{\"nubernum\":\"x\"}"), 0).getNubernum());
    }

    private String token() {
        Got<JSONObject> t = new Got<JSONObject>() {};
        lcn.http4GetToken(ip, "demoapp", headers, t);
        await(t);
        return t.result.getString("token");
    }

    private static Response response(String body) {
        // OkHttp's Response.Builder needs a request, protocol, code and message before build; the
        // URL is never contacted.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    private void write(String name, String json) throws Exception {
        Files.write(new File(platform, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(platform, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Polls for up to 10 s: each round idles the main looper so callbacks posted there run, checks
     * the recorder, then sleeps 10 ms for the server thread. An interrupt returns without failing;
     * a timeout throws AssertionError.
     */
    private static void await(Object cb) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The conditional operator binds looser than ||, so for a Text the whole body-or-error
            // test is the answer.
            if (cb instanceof Got ? ((Got<?>) cb).done : ((Text) cb).body != null || ((Text) cb).error != null) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
        throw new AssertionError("no answer from the server");
    }
}
