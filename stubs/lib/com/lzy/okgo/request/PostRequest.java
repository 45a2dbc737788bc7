package com.lzy.okgo.request;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stands in for OkGo's PostRequest: a JSON body (upJson), else multipart when a file is added,
 * else the fields as a form.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private String json;
    private String fileKey;
    private File file;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Only one file is kept, and a later call replaces it; OkGo's params keeps every file added.
     */
    public PostRequest<T> params(String key, File file) {
        this.fileKey = key;
        this.file = file;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    okhttp3.Request.Builder build() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        } else if (file != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(fileKey, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            params.forEach(multipart::addFormDataPart);
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
