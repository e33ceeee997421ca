/*
 * Stand-in for the media server that push live talks to (LiveController):
 * POST /multimedia/mobileliveinit reserves a push task for a channel number,
 * POST /multimedia/mobileliverelease frees it by task id and its channel number (a task of another
 * channel is refused). Tasks are kept in media/tasks.json.
 * Answers {"state":{"rc":..,"msg":..},"result":{"taskid":..}}; a refusal is a 200 with rc != 0.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaApi {
    private final File tasks;
    private final Gson gson = new Gson();

    private MediaApi(File dir) {
        dir.mkdirs();
        tasks = new File(dir, "tasks.json");
    }

    static void register(StubServer s) {
        final MediaApi api = new MediaApi(new File(s.data, "media"));
        s.http.createContext("/multimedia/mobileliveinit", ex -> api.init(ex));
        s.http.createContext("/multimedia/mobileliverelease", ex -> api.release(ex));
    }

    private synchronized void init(HttpExchange ex) throws IOException {
        JsonObject req = request(ex);
        String num = str(req, "butelnum");
        if (num.isEmpty()) {
            answer(ex, -1, "butelnum missing", null);
            return;
        }
        Map<String, Map<String, String>> all = load();
        for (Map.Entry<String, Map<String, String>> t : all.entrySet()) {
            if (num.equals(t.getValue().get("butelnum"))) {
                answer(ex, -5, "channel " + num + " is busy with task " + t.getKey(), null);
                return;
            }
        }
        int n = 1;
        while (all.containsKey("T-" + n)) n++;
        String id = "T-" + n;
        Map<String, String> task = new LinkedHashMap<>();
        task.put("butelnum", num);
        task.put("pushaddr", str(req, "pushaddr"));
        task.put("token", str(req, "token"));
        task.put("showdelay", str(req, "showdelay"));
        task.put("usebgp", str(req, "usebgp"));
        all.put(id, task);
        save(all);
        answer(ex, 0, "ok", id);
    }

    private synchronized void release(HttpExchange ex) throws IOException {
        JsonObject req = request(ex);
        String id = str(req, "taskid");
        Map<String, Map<String, String>> all = load();
        if (!all.containsKey(id)) {
            answer(ex, -3, "no task " + id, null);
            return;
        }
        if (!str(req, "butelnum").equals(all.get(id).get("butelnum"))) {
            answer(ex, -4, "task " + id + " is not channel " + str(req, "butelnum"), null);
            return;
        }
        all.remove(id);
        save(all);
        answer(ex, 0, "ok", id);
    }

    private static JsonObject request(HttpExchange ex) throws IOException {
        String body = new String(StubServer.body(ex), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void answer(HttpExchange ex, int rc, String msg, String taskid) throws IOException {
        JsonObject out = new JsonObject();
        JsonObject state = new JsonObject();
        state.addProperty("rc", rc);
        state.addProperty("msg", msg);
        out.add("state", state);
        if (taskid != null) {
            JsonObject result = new JsonObject();
            result.addProperty("taskid", taskid);
            out.add("result", result);
        }
        StubServer.json(ex, 200, out.toString());
    }

    private Map<String, Map<String, String>> load() throws IOException {
        if (!tasks.exists()) return new LinkedHashMap<>();
        return gson.fromJson(new String(Files.readAllBytes(tasks.toPath()), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, Map<String, String>>>() { }.getType());
    }

    private void save(Map<String, Map<String, String>> all) throws IOException {
        File tmp = new File(tasks.getPath() + ".tmp");
        Files.write(tmp.toPath(), gson.toJson(all).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), tasks.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
