/*
 * Holds one access_token string field, exposed through a read-only getter.
 */
package top.telrenia.app.bean;

/**
 * 百度文字识别 access token
 */
public class AccessToken {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
