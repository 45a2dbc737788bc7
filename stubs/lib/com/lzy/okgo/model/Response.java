package com.lzy.okgo.model;

/**
 * Stands in for OkGo's Response: the converted body (null on an error).
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
