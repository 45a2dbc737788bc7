/*
 * Compresses the images chosen in the picture selector with Luban and reports each result through
 * the selector's key-value callback. Each source is paired with the compressed file's absolute
 * path, or with null if compression failed.
 */
package top.telrenia.app.pictureselector;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ImageCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setRenameListener(filePath -> {
                    // Keeps the source's extension, so "x/a.png" gives ".png", and falls back to
                    // ".jpg" when the path has no dot. The name itself comes from the selector's
                    // date helper with a CMP_ prefix.
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (callback != null) {
                            callback.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // A failure is still reported for that source, with a null path, rather
                        // than skipped.
                        if (callback != null) {
                            callback.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
