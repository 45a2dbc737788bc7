/*
 * Read-only list of recognized DiscernWords lines; it stays null unless filled.
 */
package top.telrenia.app.bean;

import java.util.List;

/**
 * 百度文字识别结果
 */
public class DiscernWordsData {

    private List<DiscernWords> words_result;

    public List<DiscernWords> getWords_result() {
        return words_result;
    }
}
