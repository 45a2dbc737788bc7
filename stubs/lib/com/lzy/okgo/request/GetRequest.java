package com.lzy.okgo.request;

import okhttp3.HttpUrl;

/**
 * Stands in for OkGo's GetRequest: the fields go in the URL query.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request.Builder build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        params.forEach(query::addQueryParameter);
        return new okhttp3.Request.Builder().url(query.build());
    }
}
