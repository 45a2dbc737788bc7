/*
 * Immutable value carrying one WeChat response code string, set once by the constructor.
 */
package top.telrenia.app.event;

/**
 * 微信授权或分享返回结果；授权时带授权 code，分享时 code 为空
 */
public class EventWechatRespResult {

    private final String code;

    public EventWechatRespResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
