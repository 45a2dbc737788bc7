/*
 * Recharge callbacks: the package list loads, onGetWechatPayInfoSuccess receives an info object,
 * onGetAliPayInfoSuccess a plain string, and payment success is reported.
 */
package top.telrenia.app.ui.activity.ivew;

import java.util.List;

import top.telrenia.app.bean.RechargeMeal;
import top.telrenia.app.bean.WechatPayInfo;

public interface IRechargeView {

    void onGetRechargeMealSuccess(List<RechargeMeal> list);

    void onGetWechatPayInfoSuccess(WechatPayInfo wechatPayInfo);

    void onGetAliPayInfoSuccess(String info);

    void onPaySuccess();
}
