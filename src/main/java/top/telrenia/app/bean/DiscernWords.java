/*
 * One recognized text line, exposed as a read-only words string.
 */
package top.telrenia.app.bean;

/**
 * 百度文字识别的一行文字
 */
public class DiscernWords {

    private String words;

    public String getWords() {
        return words;
    }
}
