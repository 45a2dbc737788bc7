/*
 * Read-only recharge package pairing an id with a purchase count and a double price, all left at
 * zero until filled.
 */
package top.telrenia.app.bean;

/**
 * 充值套餐
 */
public class RechargeMeal {

    private int id;
    /**
     * 购买次数
     */
    private int count;
    /**
     * 价格（元）
     */
    private double money;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public double getMoney() {
        return money;
    }
}
