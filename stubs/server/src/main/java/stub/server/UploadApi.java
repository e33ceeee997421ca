/*
 * Stand-in for the upload server of the duke compose screen. POST /upload?id&name&total&offset
 * with a chunk as the body appends it when offset is what the server holds of that id, and
 * answers {"offset": held}; once all total bytes are held the file is stored and the answer
 * also carries its "url". DELETE /upload?id drops a partial or stored upload.
 * GET /upload/ID/NAME serves a stored file. State: data/uploads/ID.part and data/uploads/ID/NAME.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

class UploadApi {

    static void register(StubServer s) {
        final File dir = new File(s.data, "uploads");
        dir.mkdirs();
        s.http.createContext("/upload", ex -> {
            String path = ex.getRequestURI().getPath();
            if (!path.equals("/upload")) {
                File f = new File(dir, path.substring("/upload/".length()));
                if (path.contains("..") || !f.isFile()) {
                    StubServer.send(ex, 404, "text/plain", new byte[0]);
                } else {
                    StubServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Map<String, String> p = StubServer.params(ex);
            String id = p.get("id");
            if (id == null || !id.matches("[0-9A-Za-z_-]+")) {
                StubServer.json(ex, 400, "{\"result\":0,\"message\":\"no id\"}");
                return;
            }
            File part = new File(dir, id + ".part");
            File done = new File(dir, id);
            JsonObject answer = new JsonObject();
            synchronized (UploadApi.class) {
                if (ex.getRequestMethod().equals("DELETE")) {
                    part.delete();
                    File[] stored = done.listFiles();
                    for (int i = 0; stored != null && i < stored.length; i++) {
                        stored[i].delete();
                    }
                    done.delete();
                    answer.addProperty("result", 1);
                    StubServer.json(ex, 200, answer.toString());
                    return;
                }
                String name = new File(p.get("name")).getName();
                long total = Long.parseLong(p.get("total"));
                byte[] chunk = StubServer.body(ex);
                if (!done.isDirectory()) {
                    if (Long.parseLong(p.get("offset")) == part.length()) {
                        try (OutputStream o = new FileOutputStream(part, true)) {
                            o.write(chunk);
                        }
                    }
                    if (part.length() >= total) {
                        done.mkdirs();
                        if (!part.renameTo(new File(done, name))) {
                            throw new IOException("cannot store " + name);
                        }
                    }
                }
                answer.addProperty("result", 1);
                answer.addProperty("offset", done.isDirectory() ? total : part.length());
                File[] stored = done.listFiles();
                if (stored != null && stored.length > 0) {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    answer.addProperty("url", "http://" + host + "/upload/" + id + "/"
                            + URLEncoder.encode(stored[0].getName(), "UTF-8").replace("+", "%20"));
                }
            }
            StubServer.json(ex, 200, answer.toString());
        });
    }
}
