/*
 * Stand-in for the duke app's notice server. Notices are DATA/notice/notices.json, a JSON
 * array of {"notice_id","title","create_time_text","content"} (newest first); the ids read
 * are kept in DATA/notice/read.json.
 * GET /notice/list?page=N[&pagesize=M] (page from 1, 10 a page): result, message,
 *   data.lists (each with status "1" read / "0" unread) and data.pagebar (page, totalpage).
 * GET /notice/detail?id=X: the notice with its content; marks it read.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class NoticeApi {

    static void register(final StubServer s) {
        s.http.createContext("/notice/list", ex -> {
            Map<String, String> p = StubServer.params(ex);
            int page, size;
            try {
                page = Integer.parseInt(p.get("page"));
                size = p.containsKey("pagesize") ? Integer.parseInt(p.get("pagesize")) : 10;
            } catch (NumberFormatException e) {
                page = size = 0;
            }
            if (page < 1 || size < 1) {
                StubServer.json(ex, 200, answer(0, "参数错误", null).toString());
                return;
            }
            synchronized (NoticeApi.class) {
                JsonArray all = read(s, "notices.json");
                JsonArray lists = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    lists.add(withStatus(s, all.get(i).getAsJsonObject(), false));
                }
                JsonObject pagebar = new JsonObject();
                pagebar.addProperty("page", page);
                pagebar.addProperty("totalpage", (all.size() + size - 1) / size);
                JsonObject data = new JsonObject();
                data.add("lists", lists);
                data.add("pagebar", pagebar);
                StubServer.json(ex, 200, answer(1, "ok", data).toString());
            }
        });
        s.http.createContext("/notice/detail", ex -> {
            String id = String.valueOf(StubServer.params(ex).get("id"));
            synchronized (NoticeApi.class) {
                for (JsonElement e : read(s, "notices.json")) {
                    if (id.equals(e.getAsJsonObject().get("notice_id").getAsString())) {
                        JsonArray readIds = read(s, "read.json");
                        if (!readIds.contains(new JsonPrimitive(id))) {
                            readIds.add(id);
                            Files.write(new File(s.data, "notice/read.json").toPath(), readIds.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        StubServer.json(ex, 200, answer(1, "ok", withStatus(s, e.getAsJsonObject(), true)).toString());
                        return;
                    }
                }
            }
            StubServer.json(ex, 200, answer(0, "公告不存在", null).toString());
        });
    }

    private static JsonObject withStatus(StubServer s, JsonObject notice, boolean content) throws IOException {
        JsonObject o = notice.deepCopy();
        if (!content) o.remove("content");
        o.addProperty("status", read(s, "read.json").contains(new JsonPrimitive(notice.get("notice_id").getAsString())) ? "1" : "0");
        return o;
    }

    private static JsonObject answer(int result, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonArray read(StubServer s, String name) throws IOException {
        File f = new File(s.data, "notice/" + name);
        if (!f.isFile()) {
            f.getParentFile().mkdirs();
            return new JsonArray();
        }
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
