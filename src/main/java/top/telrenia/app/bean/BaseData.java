/*
 * Generic response envelope of an int status code, a message and a payload of type T; code and
 * message have setters, while the payload can only be read.
 */
package top.telrenia.app.bean;

/**
 * 接口返回数据外层结构：code 10200 为成功
 */
public class BaseData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
