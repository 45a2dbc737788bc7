/*
 * Converts dp to px with the system display density, rounding to nearest.
 */
package top.telrenia.app.utils;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
