package top.telrenia.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 获取缓存、清理缓存相关工具类
 */
public class CacheUtils {
    /**
     * 获取缓存大小，格式化
     *
     * @param context 上下文
     * @return 缓存大小String
     */
    public static String getTotalCacheSize(Context context) {
        // 获取缓存大小
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is only counted while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 获取文件大小
     *
     * @param file 文件
     * @return 文件大小
     */
    private static long getFolderSize(File file) {
        long size = 0;
        // Walks folders recursively and sums file lengths in bytes; a missing or unlistable folder
        // counts as empty.
        File[] fileList = file == null ? null : file.listFiles();
        if (fileList == null) return size;
        for (File fileItem : fileList) {
            size += fileItem.isDirectory() ? getFolderSize(fileItem) : fileItem.length();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 缓存大小(b)
     * @return 格式化后的字符串
     */
    public static String getFormatSize(double size) {
        // Picks the largest unit with a value of at least 1, e.g. 1,572,864 bytes gives "1.50M";
        // below 1 MB the result is in K, even "0.00K".
        double K = size / 1024;
        double M = K / 1024;
        if (M < 1) {
            // Going through Double.toString keeps BigDecimal from carrying binary rounding noise
            // into the two-place result.
            BigDecimal bd = new BigDecimal(Double.toString(K));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double G = M / 1024;
        if (G < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(M));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double T = G / 1024;
        if (T < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(G));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal bd = new BigDecimal(T);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }

    /**
     * 删除缓存文件
     *
     * @param context 上下文
     */
    public static void clearAllCache(Context context) {
        // Deletes the internal cache, plus the external one only when it is mounted.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除文件夹及文件
     *
     * @param dir 文件夹
     * @return 是否删除成功
     */
    public static boolean deleteDir(File dir) {
        // Children are removed first because a directory can only be deleted when empty; the first
        // failure, a listing that fails included, stops the walk and returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) return false;
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        // Also deletes a plain file; returns false for null.
        return dir != null && dir.delete();
    }
}
