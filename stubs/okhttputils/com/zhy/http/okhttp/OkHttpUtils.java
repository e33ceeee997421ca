/*
 * Stand-in for okhttputils (library not served): the called builders on real OkHttp 3.
 * get(): url + params as query; postString(): content as a JSON body; post(): params as a form.
 * Callbacks run on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds requests on one shared OkHttpClient and enqueues them, posting each parsed result or
 * error to the main thread; unlike okhttputils, whose callback also gets onBefore before the call
 * and onAfter once it ends, only parseNetworkResponse, onResponse and onError are called here.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    public RequestBuilder postString() {
        return new RequestBuilder("POST_STRING");
    }

    public class RequestBuilder {
        private final String method;
        private String url;
        private String content = "";
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(String method) {
            this.method = method;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestBuilder build() {
            return this;
        }

        public void execute(final Callback callback) {
            final Request request;
            try {
                request = request();
            } catch (final IllegalArgumentException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, 0);
                    }
                });
                return;
            }
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A canceled call is not checked for here, whereas the library reports it
                        // to onError as canceled before reading the response.
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final Object result = callback.parseNetworkResponse(response, 0);
                        mainHandler.post(new Runnable() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    } catch (final Exception e) {
                        onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private Request request() {
            Request.Builder b = new Request.Builder().headers(Headers.of(headers));
            if (method.equals("GET")) {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
                return b.url(u.build()).get().build();
            }
            RequestBody body;
            if (method.equals("POST_STRING")) {
                // The body is labelled JSON here, while the library's postString labels it
                // text/plain unless a media type is set on the builder.
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
            } else {
                FormBody.Builder f = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    f.add(e.getKey(), e.getValue());
                }
                body = f.build();
            }
            return b.url(url).post(body).build();
        }
    }
}
