package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stands in for uCrop's crop screen, with nothing to drag: loads the picture through the engine,
 * cuts it centred to the fixed aspect ratio (whole when none is set), writes it as JPEG and returns
 * it to the caller.
 */
public class UCropActivity extends Activity {

    private static final int MAX_SIZE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        UCrop.imageEngine.loadImage(this, source, MAX_SIZE, MAX_SIZE, this::crop);
    }

    private void crop(Bitmap bitmap) {
        Intent result = bitmap == null ? null : cut(bitmap);
        // An error returns no data here, unlike uCrop, which puts the throwable under its error
        // extra.
        setResult(result == null ? UCrop.RESULT_ERROR : RESULT_OK, result);
        finish();
    }

    /**
     * Writes the cut picture and gives the result PictureSelector reads, or null when it cannot
     * be written.
     */
    private Intent cut(Bitmap bitmap) {
        Intent intent = getIntent();
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x > 0 && y > 0) {
            if (width * y > height * x) {
                width = Math.round(height * x / y);
            } else {
                height = Math.round(width * y / x);
            }
        }
        int offsetX = (bitmap.getWidth() - width) / 2;
        int offsetY = (bitmap.getHeight() - height) / 2;

        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String dir = intent.getStringExtra(UCrop.EXTRA_OUTPUT_DIR);
        if (dir != null) {
            output = Uri.fromFile(new File(dir, output.getLastPathSegment()));
        }
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, width)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, height)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, offsetY)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) width / height);
    }
}
