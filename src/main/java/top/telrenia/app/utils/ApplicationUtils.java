/*
 * Reads the app's own version name and code from PackageManager, turning the checked lookup
 * exception into an unchecked one so callers need no try block.
 */
package top.telrenia.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class ApplicationUtils {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionNum(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Flags 0 ask only for basic package data, which includes both version fields.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 本应用的包名一定存在
            throw new IllegalStateException(e);
        }
    }
}
