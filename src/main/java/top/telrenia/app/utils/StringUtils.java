/*
 * Formats money; Locale.CHINA keeps a dot as decimal separator whatever the device locale.
 */
package top.telrenia.app.utils;

import java.util.Locale;

/**
 * 字符串格式化
 */
public class StringUtils {

    /**
     * 金额（元）保留两位小数，如 9.5 为 "9.50"
     */
    public static String moneyFormat(double money) {
        return String.format(Locale.CHINA, "%.2f", money);
    }
}
