/*
 * Builds request URLs: appends non-null query parameters with encoded values, and turns stored
 * file names into download addresses.
 */
package top.telrenia.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * 请求参数与文件地址
 */
public class ParamsUtils {

    private static final String DOWNLOAD_URL = "https://service.example/ocr-api/file/download?filename=";

    /**
     * 把参数拼接到地址后：url?k=v&k2=v2，值做 URL 编码，空值不拼接
     */
    public static String appParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // The first kept parameter uses '?', every later one '&'; keys are appended as given, only
        // values are encoded.
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // With params a="x y" and b=null the result is url?a=x%20y.
            builder.append(separator).append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * 服务器保存的文件名转为下载地址；http(s) 地址原样返回，空值原样返回
     */
    public static String getPreviewUrl(String name) {
        if (TextUtils.isEmpty(name) || name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        // The name is encoded, so a name with spaces or slashes still forms one query value.
        return DOWNLOAD_URL + Uri.encode(name);
    }
}
