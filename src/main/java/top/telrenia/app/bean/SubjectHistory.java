/*
 * Serializable history entry tying an id, an image string and a creation time string to the
 * Subject that was found, plus a local selection flag.
 */
package top.telrenia.app.bean;

import java.io.Serializable;

/**
 * 搜题历史记录
 */
public class SubjectHistory implements Serializable {

    private int id;
    private String image;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String createData;
    private Subject question;
    /**
     * 列表编辑时是否选中，仅本地使用
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Only image, question and checked can change after construction; id and createData are
     * read-only.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getCreateData() {
        return createData;
    }

    public Subject getQuestion() {
        return question;
    }

    public void setQuestion(Subject question) {
        this.question = question;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
