/*
 * Read-only recharge history entry: a description, a pay time kept as an unparsed string, and a
 * double price.
 */
package top.telrenia.app.bean;

/**
 * 充值记录
 */
public class RechargeRecord {

    private String description;
    private String payTime;
    /**
     * 价格（元），0 为平台赠送
     */
    private double price;

    public String getDescription() {
        return description;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getPrice() {
        return price;
    }
}
