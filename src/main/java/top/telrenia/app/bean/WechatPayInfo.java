/*
 * Read-only WeChat payment order parameters, all kept as strings, including the timestamp.
 */
package top.telrenia.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数
 */
public class WechatPayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * package is a Java keyword, so the field is named mpackage and Gson's SerializedName maps it
     * to the JSON key package in both directions.
     */
    @SerializedName("package")
    private String mpackage;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getMpackage() {
        return mpackage;
    }
}
