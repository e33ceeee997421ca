/*
 * Stand-in for the duke app's update server: GET /app/version answers the latest version
 * kept in DATA/update/version.json ({"versionCode":2,"versionName":"1.1.0","notes":"...",
 * "file":"duke.apk"}) with the URL of its file; GET /app/download sends DATA/update/<file>.
 * With no version.json nothing is published (versionCode 0).
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpdateApi {

    static void register(final StubServer s) {
        s.http.createContext("/app/version", ex -> {
            JsonObject v = latest(s);
            v.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/app/download");
            StubServer.json(ex, 200, v.toString());
        });
        s.http.createContext("/app/download", ex -> {
            JsonObject v = latest(s);
            File f = new File(s.data, "update/" + (v.has("file") ? v.get("file").getAsString() : ""));
            if (f.isFile()) {
                StubServer.send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
            } else {
                StubServer.json(ex, 404, "{\"message\":\"no file\"}");
            }
        });
    }

    private static JsonObject latest(StubServer s) throws IOException {
        File f = new File(s.data, "update/version.json");
        if (!f.isFile()) {
            JsonObject none = new JsonObject();
            none.addProperty("versionCode", 0);
            return none;
        }
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
