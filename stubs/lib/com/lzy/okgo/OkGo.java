package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stands in for OkGo's entry point (com.lzy.okgo, not served here): requests run on OkHttp.
 */
public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Runs the call off the main thread, at the address that redirect gives. */
    public static void enqueue(Request request, Callback callback) {
        client.newCall(request.newBuilder().url(redirect(request.url())).build()).enqueue(callback);
    }

    /**
     * When the system property stubs.server.url names a base (e.g. http://127.0.0.1:PORT), the
     * address keeps its path and query and goes there instead.
     */
    public static HttpUrl redirect(HttpUrl url) {
        String base = System.getProperty("stubs.server.url");
        if (base == null) {
            return url;
        }
        HttpUrl to = HttpUrl.get(base);
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }
}
