package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stands in for OkGo's Callback: convertResponse runs on the call's thread, the rest on the main
 * thread.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    /**
     * A failed call, an HTTP error status or a failed conversion.
     */
    void onError(Response<T> response);
}
