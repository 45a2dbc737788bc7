/*
 * Immutable value holding whether a WeChat payment succeeded, fixed when constructed.
 */
package top.telrenia.app.event;

/**
 * 微信支付返回结果
 */
public class EventWechatPayResult {

    private final boolean success;

    public EventWechatPayResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
