/*
 * Keeps only the resultStatus entry of the given map, fixed at construction; a map without that
 * key leaves it null.
 */
package top.telrenia.app.bean;

import java.util.Map;

/**
 * 支付宝支付结果，由 PayTask.payV2 返回的 Map 构建；resultStatus 为 "9000" 表示支付成功
 */
public class AliPayResult {

    private final String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
