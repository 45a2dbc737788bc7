/*
 * Provides static helpers for image files and bitmaps: encode a file as Base64, shrink a bitmap
 * until its JPEG fits a size limit, save a bitmap as JPEG, and make a time-based file name. Read
 * and write failures are printed and reported as null rather than thrown.
 */
package top.telrenia.app.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件处理
 */
public class FileUtils {

    /**
     * 图片文件转 Base64，失败返回 null
     */
    public static String imageToBase64(String path) {
        // try-with-resources closes the file stream on success and on failure.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8KB chunks until read returns -1 at end of file.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // NO_WRAP gives one line with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按比例缩小图片，直到 JPEG 大小不超过 size KB
     */
    public static Bitmap bitmapCompress(Bitmap bitmap, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // size is in KB, so 100 means a limit of 102400 bytes.
        while (out.size() > size * 1024) {
            // Each pass keeps 80% of each side, for example 1000x800 becomes 800x640; only
            // dimensions shrink, quality stays 100.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4 / 5, bitmap.getHeight() * 4 / 5, true);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return bitmap;
    }

    /**
     * 保存图片到 path 目录下
     *
     * @return 保存的文件路径，失败返回 null
     */
    public static String saveBitmap2Sdcard(Bitmap bitmap, String fileName, String path) {
        File file = new File(path, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 100 whatever extension fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以当前时间生成不重复的文件名（不含扩展名）
     */
    public static String getFileName() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }
}
