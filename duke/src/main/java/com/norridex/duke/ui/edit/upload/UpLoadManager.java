package com.norridex.duke.ui.edit.upload;

import android.os.Handler;
import android.os.Looper;

import com.norridex.duke.base.CustomApplication;
import com.norridex.duke.model.FileItem;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the post's files one after another to the server's /upload, in chunks. The server keeps
 * what it got, so a stopped file continues from there when it is added again; a removed one is
 * dropped there. The items' upstate and progress change on the main thread only.
 */
public class UpLoadManager {
    private static final int CHUNK = 64 * 1024;
    private static UpLoadManager instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<FileItem, Task> tasks = new HashMap<FileItem, Task>();
    private Runnable listener;

    public static synchronized UpLoadManager getInstance() {
        if (instance == null) {
            instance = new UpLoadManager();
        }
        return instance;
    }

    /** Runs on the main thread after each change of an item's state. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    /** Queues the item's file (waiting). */
    public void add(FileItem item) {
        Task task = new Task(item);
        tasks.put(item, task);
        item.setUpstate(102);
        changed();
        worker.execute(task);
    }

    /** Pauses the item's upload. */
    public void stop(FileItem item) {
        Task task = tasks.remove(item);
        if (task != null) {
            task.cancelled = true;
            item.setUpstate(103);
            changed();
        }
    }

    /** Cancels the item's upload and drops what the server holds of it. */
    public void remove(FileItem item) {
        Task task = tasks.remove(item);
        if (task != null) {
            task.cancelled = true;
        }
        if (item == null || item.getImagePath() == null) {
            return;
        }
        final String url = url(new File(item.getImagePath())).build().toString();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).delete().build()).execute().close();
                } catch (IOException e) {
                    // nothing more to drop when the server cannot be reached
                }
            }
        });
    }

    private void changed() {
        if (listener != null) {
            listener.run();
        }
    }

    /** The file's upload address; its id stays the same for the same file, so that it can continue. */
    private static HttpUrl.Builder url(File file) {
        String id = Integer.toHexString((file.getAbsolutePath() + ":" + file.length() + ":" + file.lastModified()).hashCode());
        return HttpUrl.get(CustomApplication.getServerUrl() + "/upload").newBuilder().addQueryParameter("id", id);
    }

    private class Task implements Runnable {
        final FileItem item;
        volatile boolean cancelled;

        Task(FileItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            File file = new File(item.getImagePath());
            long total = file.length();
            long offset = 0;
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                while (!cancelled) {
                    publish(99, (int) (offset * 100 / Math.max(total, 1)), null);
                    byte[] chunk = new byte[(int) Math.min(CHUNK, total - offset)];
                    in.seek(offset);
                    in.readFully(chunk);
                    HttpUrl url = url(file).addQueryParameter("name", file.getName())
                            .addQueryParameter("total", String.valueOf(total))
                            .addQueryParameter("offset", String.valueOf(offset)).build();
                    Request request = new Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/octet-stream"), chunk)).build();
                    JSONObject answer;
                    try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("upload answered " + response.code());
                        }
                        answer = new JSONObject(response.body().string());
                    }
                    if (answer.has("url")) {
                        publish(96, 100, answer.getString("url"));
                        return;
                    }
                    offset = answer.getLong("offset");
                }
            } catch (Exception e) {
                publish(100, item.getProgress(), null);
            }
        }

        private void publish(final int upstate, final int progress, final String url) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    item.setUpstate(upstate);
                    item.setProgress(progress);
                    if (url != null) {
                        item.setFileurl(url);
                    }
                    if (upstate != 99) {
                        tasks.remove(item);
                    }
                    changed();
                }
            });
        }
    }
}
