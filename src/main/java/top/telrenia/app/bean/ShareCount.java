/*
 * Read-only share activity counters held as boxed Integers, so each may be null; unboxing one into
 * an int without a null check throws NullPointerException.
 */
package top.telrenia.app.bean;

/**
 * 分享活动次数，字段可能为空
 */
public class ShareCount {

    /**
     * 每日分享一次增加的次数
     */
    private Integer shareNum;
    /**
     * 邀请助力一次增加的次数
     */
    private Integer helpNum;
    /**
     * 今日已分享次数
     */
    private Integer shareCount;
    /**
     * 每日分享上限
     */
    private Integer count;

    public Integer getShareNum() {
        return shareNum;
    }

    public Integer getHelpNum() {
        return helpNum;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public Integer getCount() {
        return count;
    }
}
