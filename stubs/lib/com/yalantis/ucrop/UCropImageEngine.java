package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stands in for the image loader hook of uCrop (PictureSelector's fork).
 */
public interface UCropImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    /**
     * Loads the picture at most maxWidth by maxHeight; a null bitmap means it could not be loaded.
     */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
