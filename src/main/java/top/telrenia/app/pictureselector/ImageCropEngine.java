/*
 * Opens a UCrop crop screen for the picture selector and gives UCrop a Glide-based image loader.
 * onStartCrop builds the options, attaches the loader and starts cropping from the hosting
 * fragment. buildOptions chooses a fixed or free-style crop from the ratio given to the
 * constructor and sends output to a Sandbox folder under the app's external files directory.
 */
package top.telrenia.app.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

public class ImageCropEngine implements CropFileEngine {

    private final Context context;
    /**
     * These are the two parts of the aspect ratio. (1, 1) locks a square crop. -1 in either part
     * makes buildOptions switch to free-style cropping.
     */
    private final float aspect_ratio_x;
    private final float aspect_ratio_y;

    public ImageCropEngine(Context context, float x, float y) {
        this.context = context;
        this.aspect_ratio_x = x;
        this.aspect_ratio_y = y;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = buildOptions();
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Skips the load when the context's activity is finishing or destroyed, so Glide
                // is never called against a dead activity.
                if (!ImageLoaderUtils.assertValidRequest(context)) {
                    return;
                }
                // Preview images are decoded at a fixed 180 by 180 target size.
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                if (!ImageLoaderUtils.assertValidRequest(context)) {
                    return;
                }
                // Decodes a bitmap within the bounds UCrop asks for and returns it to UCrop. A
                // failed load returns null, so the caller still gets an answer.
                Glide.with(context).asBitmap().override(maxWidth, maxHeight)
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (call != null) {
                                    call.onCall(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (call != null) {
                                    call.onCall(null);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }
        });
        // requireActivity throws if the fragment is not attached. The crop result comes back to
        // the fragment under requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        // Both parts must differ from -1 to lock the ratio. If only one part is -1, cropping stays
        // free-style and the other value is not used.
        if (aspect_ratio_x != -1 && aspect_ratio_y != -1) {
            options.setFreeStyleCropEnabled(false);
            options.withAspectRatio(aspect_ratio_x, aspect_ratio_y);
        } else {
            options.setFreeStyleCropEnabled(true);
        }
        // getSandboxPath ends with a separator, so UCrop gets a directory path, for example
        // ".../files/Sandbox/".
        options.setCropOutputPathDir(getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        return options;
    }

    // 自定义输出目录
    private String getSandboxPath() {
        // Resolves the Sandbox folder inside the app's external files directory and creates it the
        // first time it is needed.
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }
}
