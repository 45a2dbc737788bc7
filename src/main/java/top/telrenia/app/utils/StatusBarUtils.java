/*
 * Sets whether status bar text and icons are dark, using ImmersionBar.
 */
package top.telrenia.app.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * @param dark true 时状态栏文字、图标为黑色
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init();
    }
}
