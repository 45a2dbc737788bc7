package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Stands in for OkGo's base request: headers, fields and the call; R is the concrete request type.
 */
public abstract class Request<T, R extends Request<T, R>> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    /**
     * The OkHttp request with its URL and fields; headers are added by execute.
     */
    abstract okhttp3.Request.Builder build();

    public void execute(Callback<T> callback) {
        OkGo.enqueue(build().headers(headers.build()).build(), new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The error Response here carries only a null body, unlike OkGo, whose error
                // Response also holds the exception.
                mainHandler.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try (response) {
                    if (response.isSuccessful()) {
                        T body = callback.convertResponse(response);
                        mainHandler.post(() -> callback.onSuccess(new Response<>(body)));
                        return;
                    }
                } catch (Throwable ignored) {
                    // A failed conversion is reported like an HTTP error status.
                }
                mainHandler.post(() -> callback.onError(new Response<>(null)));
            }
        });
    }
}
