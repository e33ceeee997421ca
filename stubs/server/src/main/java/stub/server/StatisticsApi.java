/*
 * Stand-in for the duke app's article statistics server. DATA/article/statuses.json lists
 * the statuses ([{"status":"7","name":"用稿数","color":"#FF6600"}, ...]); DATA/article/
 * articles.json the user's articles ([{"status":"7","date":"2019-03-05","remuner":12.5}, ...]).
 * GET /article/statistics?statis_date=D, D "" all time, "yyyy" a year, "yyyy-MM-01" a month:
 *   data.timestamp (server time, seconds), data.remuner (sum over the period's articles) and
 *   data.list, one entry per status with articles in the period (status, name, value = count, color),
 *   and always the status "7" one, the screen's header, with 0 when there are none.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StatisticsApi {

    static void register(final StubServer s) {
        s.http.createContext("/article/statistics", ex -> {
            String date = StubServer.params(ex).get("statis_date");
            String prefix;
            if (date == null || date.isEmpty()) {
                prefix = "";
            } else if (date.matches("\\d{4}")) {
                prefix = date + "-";
            } else if (date.matches("\\d{4}-\\d{2}-01")) {
                prefix = date.substring(0, 8);
            } else {
                StubServer.json(ex, 200, "{\"result\":0,\"message\":\"参数错误\"}");
                return;
            }
            BigDecimal remuner = BigDecimal.ZERO;
            JsonArray list = new JsonArray();
            JsonArray articles = read(s, "articles.json");
            for (JsonElement st : read(s, "statuses.json")) {
                int count = 0;
                for (JsonElement a : articles) {
                    JsonObject o = a.getAsJsonObject();
                    if (o.get("date").getAsString().startsWith(prefix) && o.get("status").equals(st.getAsJsonObject().get("status"))) {
                        count++;
                    }
                }
                if (count > 0 || st.getAsJsonObject().get("status").getAsString().equals("7")) {
                    JsonObject e = st.getAsJsonObject().deepCopy();
                    e.addProperty("value", String.valueOf(count));
                    list.add(e);
                }
            }
            for (JsonElement a : articles) {
                JsonObject o = a.getAsJsonObject();
                if (o.get("date").getAsString().startsWith(prefix) && o.has("remuner")) {
                    remuner = remuner.add(o.get("remuner").getAsBigDecimal());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("timestamp", System.currentTimeMillis() / 1000);
            data.addProperty("remuner", remuner);
            data.add("list", list);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 1);
            answer.addProperty("message", "");
            answer.add("data", data);
            StubServer.json(ex, 200, answer.toString());
        });
    }

    private static JsonArray read(StubServer s, String name) throws IOException {
        File f = new File(s.data, "article/" + name);
        if (!f.isFile()) return new JsonArray();
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
