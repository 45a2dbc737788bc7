/*
 * Serializable, read-only snapshot of a logged-in user's identity, contact details and account
 * ids, with two usage counters kept apart as paid and free.
 */
package top.telrenia.app.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class LoginInfo implements Serializable {

    private int id;
    private String token;
    private String phone;
    private String avatar;
    private String displayName;
    private String openId;
    private String unionId;
    /**
     * 剩余充值次数
     */
    private int remaining;
    /**
     * 剩余免费次数
     */
    private int freeNums;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    /**
     * Paid and free counts come back separately, so a caller that needs the total must add
     * getRemaining and getFreeNums.
     */
    public int getRemaining() {
        return remaining;
    }

    public int getFreeNums() {
        return freeNums;
    }
}
