/*
 * Stand-in for the live platform's account and channel server (the demo app's LiveControllerNew and the
 * live SDK's GalnefenHttp): login with the account and the MD5 of its password, token by app id, channel
 * list and details by token, live keep and end by live id, registration with SMS code send and check.
 * State in files under DATA/platform/: apps.json {"appid":{...}}, channels.json [{"id","creator","liveid",...}],
 * accounts.json {"login":{"pwd":md5,"nubernum","email","enterprises":[...]}}, and the server's own
 * tokens.json, sms.json and lives.json. A refusal is a non-2xx status with {"error":...}.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LivePlatformApi {
    private final File dir;
    private final Random random = new Random();

    private LivePlatformApi(File dir) {
        this.dir = dir;
    }

    interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    public static void register(StubServer s) {
        final LivePlatformApi api = new LivePlatformApi(new File(s.data, "platform"));
        api.dir.mkdirs();
        on(s, "/internal/usergroup/login", api::login);
        on(s, "/webapi/account/authorize", api::authorize);
        on(s, "/webapi/livechannel/getlist", api::list);
        on(s, "/webapi/livechannel/getdetails", api::details);
        on(s, "/api/live/keep", ex -> api.live(ex, false));
        on(s, "/api/live/end", ex -> api.live(ex, true));
        on(s, "/setsail/external/orginalService/sendSms", api::sendSms);
        on(s, "/setsail/external/orginalService/checkSms", api::checkSms);
        on(s, "/setsail/external/orginalService/reg", api::reg);
    }

    private static void on(StubServer s, String path, Handler h) {
        s.http.createContext(path, ex -> {
            try {
                synchronized (LivePlatformApi.class) {
                    h.handle(ex);
                }
            } catch (RuntimeException e) {
                refuse(ex, 400, String.valueOf(e));
            }
        });
    }

    /** POST JSON {"account","pwd"}: the account's LoginResultBean fields, or 403. */
    private void login(HttpExchange ex) throws IOException {
        JsonObject req = jsonBody(ex);
        JsonObject acc = load("accounts.json").getAsJsonObject(str(req, "account"));
        if (acc == null || !str(acc, "pwd").equalsIgnoreCase(str(req, "pwd"))) {
            refuse(ex, 403, "account or password wrong");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("nubernum", str(acc, "nubernum"));
        out.addProperty("email", str(acc, "email"));
        out.add("enterprises", acc.has("enterprises") ? acc.get("enterprises") : new JsonArray());
        StubServer.json(ex, 200, out.toString());
    }

    /** POST JSON {"appid"}: a new token for a known app, or 403. */
    private void authorize(HttpExchange ex) throws IOException {
        String appid = str(jsonBody(ex), "appid");
        if (!load("apps.json").has(appid)) {
            refuse(ex, 403, "unknown appid");
            return;
        }
        JsonObject tokens = load("tokens.json");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.addProperty(token, appid);
        save("tokens.json", tokens);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("appid", appid);
        StubServer.json(ex, 200, out.toString());
    }

    /** GET token, creator (empty = all), startindex, pagecount: one page of channels and the total. */
    private void list(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (!knownToken(ex, p.get("token"))) return;
        String creator = p.get("creator");
        JsonArray all = new JsonArray();
        for (JsonElement c : channels()) {
            if (creator == null || creator.isEmpty() || creator.equals(str(c.getAsJsonObject(), "creator"))) all.add(c);
        }
        int start = Integer.parseInt(p.getOrDefault("startindex", "0"));
        int count = Integer.parseInt(p.getOrDefault("pagecount", String.valueOf(all.size())));
        JsonArray page = new JsonArray();
        for (int i = start; i < all.size() && i < start + count; i++) page.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("channels", page);
        StubServer.json(ex, 200, out.toString());
    }

    /** GET token, id: the channel, or 404. */
    private void details(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (!knownToken(ex, p.get("token"))) return;
        for (JsonElement c : channels()) {
            if (str(c.getAsJsonObject(), "id").equals(p.get("id"))) {
                StubServer.json(ex, 200, c.toString());
                return;
            }
        }
        refuse(ex, 404, "no channel " + p.get("id"));
    }

    /** POST JSON {"liveid","auth"(token),"client"}: keep counts keeps of a channel's live; end closes it. */
    private void live(HttpExchange ex, boolean end) throws IOException {
        JsonObject req = jsonBody(ex);
        if (!knownToken(ex, str(req, "auth"))) return;
        String liveid = str(req, "liveid");
        boolean known = false;
        for (JsonElement c : channels()) known |= liveid.equals(str(c.getAsJsonObject(), "liveid"));
        JsonObject lives = load("lives.json");
        JsonObject live = lives.has(liveid) ? lives.getAsJsonObject(liveid) : new JsonObject();
        if (!known || live.has("endtime")) {
            refuse(ex, 404, "no running live " + liveid);
            return;
        }
        live.addProperty("liveid", liveid);
        if (end) {
            live.addProperty("endtime", System.currentTimeMillis());
        } else {
            live.addProperty("keeps", live.has("keeps") ? live.get("keeps").getAsInt() + 1 : 1);
            live.addProperty("keeptime", System.currentTimeMillis());
        }
        lives.add(liveid, live);
        save("lives.json", lives);
        StubServer.json(ex, 200, live.toString());
    }

    /** POST form login, action: issues a 6-digit code, printed here as a gateway would deliver it. */
    private void sendSms(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String login = p.getOrDefault("login", "");
        if (login.isEmpty()) {
            refuse(ex, 400, "no login");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sms = load("sms.json");
        sms.addProperty(login, code);
        save("sms.json", sms);
        System.out.println("SMS to " + login + " (" + p.get("action") + "): " + code);
        JsonObject out = new JsonObject();
        out.addProperty("login", login);
        out.addProperty("sent", true);
        StubServer.json(ex, 200, out.toString());
    }

    /** POST form login, checkSms: 200 when it is the code last sent to login, else 403. */
    private void checkSms(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        if (!codeOk(ex, p.get("login"), p.get("checkSms"))) return;
        JsonObject out = new JsonObject();
        out.addProperty("login", p.get("login"));
        out.addProperty("checked", true);
        StubServer.json(ex, 200, out.toString());
    }

    /** POST form login, password, smscode: a new account with the next number, or 403/409. */
    private void reg(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String login = p.get("login");
        if (!codeOk(ex, login, p.get("smscode"))) return;
        JsonObject accounts = load("accounts.json");
        if (accounts.has(login)) {
            refuse(ex, 409, "account exists");
            return;
        }
        JsonObject acc = new JsonObject();
        acc.addProperty("pwd", md5(p.getOrDefault("password", "")));
        acc.addProperty("nubernum", String.valueOf(60000000 + accounts.size()));
        acc.addProperty("email", "");
        accounts.add(login, acc);
        save("accounts.json", accounts);
        JsonObject sms = load("sms.json");
        sms.remove(login);
        save("sms.json", sms);
        JsonObject out = new JsonObject();
        out.addProperty("login", login);
        out.addProperty("nubernum", str(acc, "nubernum"));
        StubServer.json(ex, 200, out.toString());
    }

    private boolean codeOk(HttpExchange ex, String login, String code) throws IOException {
        JsonObject sms = load("sms.json");
        if (login == null || code == null || !sms.has(login) || !sms.get(login).getAsString().equals(code)) {
            refuse(ex, 403, "sms code wrong");
            return false;
        }
        return true;
    }

    private boolean knownToken(HttpExchange ex, String token) throws IOException {
        if (token != null && load("tokens.json").has(token)) return true;
        refuse(ex, 401, "unknown token");
        return false;
    }

    private JsonArray channels() throws IOException {
        File f = new File(dir, "channels.json");
        return f.exists() ? JsonParser.parseString(read(f)).getAsJsonArray() : new JsonArray();
    }

    private JsonObject load(String name) throws IOException {
        File f = new File(dir, name);
        return f.exists() ? JsonParser.parseString(read(f)).getAsJsonObject() : new JsonObject();
    }

    private void save(String name, JsonObject o) throws IOException {
        Files.write(new File(dir, name).toPath(), o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(StubServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void refuse(HttpExchange ex, int code, String msg) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("error", msg);
        StubServer.json(ex, code, out.toString());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
