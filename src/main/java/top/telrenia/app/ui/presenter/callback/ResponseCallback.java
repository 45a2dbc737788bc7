/*
 * Reads an OkGo HTTP response body as text and passes it on unchanged, except that an empty body
 * is replaced by a serialized BaseData carrying code 9999 and a fixed error message, so subclasses
 * still get JSON to parse.
 */
package top.telrenia.app.ui.presenter.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

import top.telrenia.app.bean.BaseData;

public abstract class ResponseCallback extends AbsCallback<String> {

    private final StringConvert convert;

    public ResponseCallback() {
        convert = new StringConvert();
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        String data = convert.convertResponse(response);
        // The body has already been read into data, so the response can be closed before the empty
        // check; the fallback JSON never needs it.
        response.close();
        if (TextUtils.isEmpty(data)) {
            BaseData baseData = new BaseData();
            baseData.setCode(9999);
            baseData.setMessage("服务器错误");
            return new Gson().toJson(baseData);
        }
        return data;
    }

}
