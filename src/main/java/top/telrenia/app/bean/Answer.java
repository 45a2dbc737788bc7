/*
 * Serializable option with read-only text and a selected flag, so it can travel inside a
 * serialized Subject.
 */
package top.telrenia.app.bean;

import java.io.Serializable;

/**
 * 题目选项
 */
public class Answer implements Serializable {

    private String content;
    /**
     * 1 为正确选项
     */
    private int selected;

    public String getContent() {
        return content;
    }

    public int getSelected() {
        return selected;
    }
}
