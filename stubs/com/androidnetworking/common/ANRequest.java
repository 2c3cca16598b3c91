// Stands in for Fast Android Networking's request (com.androidnetworking.common.ANRequest): a real
// GET over HttpURLConnection with query parameters and a tag, answered as a JSONObject either on the
// main thread (getAsJSONObject, run on a background pool) or blocking (executeForJSONObject).
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ANRequest {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<ANRequest> pending = new ArrayList<>();

    private final String url;
    private final Object tag;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    ANRequest(GetRequestBuilder builder) {
        StringBuilder sb = new StringBuilder(builder.url);
        char separator = builder.url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : builder.queryParameters) {
            sb.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        this.url = sb.toString();
        this.tag = builder.tag;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        track();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ANResponse<JSONObject> response = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) return;
                        untrack();
                        if (response.isSuccess()) {
                            listener.onResponse(response.getResult());
                        } else {
                            listener.onError(response.error());
                        }
                    }
                });
            }
        });
    }

    public ANResponse executeForJSONObject() {
        track();
        ANResponse<JSONObject> response = fetch();
        untrack();
        return response;
    }

    public static void cancel(Object tag) {
        synchronized (pending) {
            for (ANRequest request : new ArrayList<>(pending)) {
                if (Objects.equals(request.tag, tag)) {
                    request.cancelled = true;
                    HttpURLConnection c = request.connection;
                    if (c != null) c.disconnect();
                    pending.remove(request);
                }
            }
        }
    }

    private void track() {
        synchronized (pending) {
            pending.add(this);
        }
    }

    private void untrack() {
        synchronized (pending) {
            pending.remove(this);
        }
    }

    private ANResponse<JSONObject> fetch() {
        try {
            if (cancelled) throw new IllegalStateException("requestCancelledError");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            try {
                int code = c.getResponseCode();
                if (code >= 400) throw new IllegalStateException("HTTP " + code);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                return new ANResponse<>(new JSONObject(out.toString("UTF-8")), null);
            } finally {
                c.disconnect();
            }
        } catch (Throwable e) {
            return new ANResponse<>(null, new ANError(cancelled ? "requestCancelledError" : e.toString(), e));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final List<Map.Entry<String, String>> queryParameters = new ArrayList<>();
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.add(new AbstractMap.SimpleEntry<>(key, value));
            return this;
        }

        /** The stand-in runs requests in the order they come, whatever their priority. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
