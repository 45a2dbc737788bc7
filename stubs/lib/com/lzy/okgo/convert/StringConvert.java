package com.lzy.okgo.convert;

/**
 * Stands in for OkGo's StringConvert: the body as a string.
 */
public class StringConvert {

    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
