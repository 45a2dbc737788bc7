/*
 * Wraps the recharge and payment endpoints; each method starts an asynchronous OkGo request with
 * the user token header and reports through the given callback.
 */
package top.telrenia.app.ui.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

import top.telrenia.app.utils.ParamsUtils;
import top.telrenia.app.utils.UserUtils;

public class RechargeModel {

    public void selectRechargeMeal(Callback callback) {
        OkGo.<String>get("https://service.example/ocr-api/pay/meal_list")
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
    }

    /**
     * Payment parameters go into the URL built by ParamsUtils.appParams rather than into a body;
     * wechatPay below follows the same pattern.
     */
    public void aliPay(Map<String, String> params, Callback callback) {
        OkGo.<String>post(
						ParamsUtils.appParams("https://service.example/ocr-api/pay/alipay", params))
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
    }

    public void wechatPay(Map<String, String> params, Callback callback) {
        OkGo.<String>post(
						ParamsUtils.appParams("https://service.example/ocr-api/pay/wxpay", params))
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
    }

    /**
     * Because this is a GET, the params map is sent as query parameters.
     */
    public void selectRechargeRecord(Map<String, String> params, Callback callback) {
        OkGo.<String>get("https://service.example/ocr-api/user/recharge_list")
				.headers("token", UserUtils.getInstance().getToken()).params(params)
				.execute(callback);
    }
}
