package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stands in for OkGo's AbsCallback: errors are ignored unless a subclass handles them.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }
}
