/*
 * Serializable question made of a name, image strings and Answer options; the getters return the
 * list fields themselves, so changes made by callers show up here.
 */
package top.telrenia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目
 */
public class Subject implements Serializable {

    private String name;
    /**
     * 题目图片：文件名或地址
     */
    private List<String> imageUrl;
    private List<Answer> answer;

    public String getName() {
        return name;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public List<Answer> getAnswer() {
        return answer;
    }
}
