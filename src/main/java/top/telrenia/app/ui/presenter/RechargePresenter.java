/*
 * Loads recharge meals and creates WeChat or Alipay orders through RechargeModel, reporting to
 * RechargeActivity. All three methods share one pattern: showDialog before the request, dismiss
 * first in either callback, then Gson parses the body into BaseData of the expected type and the
 * code picks the view call, 10200 with data, 10600 to onTokenInvalid, anything else to a toast of
 * the server message. Network failures show the network_error string.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.RechargeMeal;
import top.telrenia.app.bean.WechatPayInfo;
import top.telrenia.app.ui.activity.RechargeActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.RechargeModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

/**
 * Presenter for the recharge screen: the meal list and the WeChat or Alipay order for a meal.
 */
public class RechargePresenter extends BasePresenter {
    private final RechargeActivity mView;
    private final RechargeModel rechargeModel;

    public RechargePresenter(RechargeActivity mView) {
        this.mView = mView;
        rechargeModel = new RechargeModel();
    }

    public void selectRechargeMeal() {
        mView.showDialog();
        rechargeModel.selectRechargeMeal(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                // The TypeToken keeps List<RechargeMeal> so each element is parsed as a
                // RechargeMeal; a missing data field leaves the list null.
                BaseData<List<RechargeMeal>> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<List<RechargeMeal>>>() {
                }.getType());
                // Any code other than 10200 and 10600 falls to default and toasts the message sent
                // with it.
                switch (baseData.getCode()) {
                    case 10200:
                        mView.onGetRechargeMealSuccess(baseData.getData());
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

    public void wechatPay(int mealId) {
        mView.showDialog();
        Map<String, String> params = new HashMap<>();
        // The meal id goes as the id parameter in decimal, for example meal 3 is sent as "3".
        params.put("id", String.valueOf(mealId));
        rechargeModel.wechatPay(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                BaseData<WechatPayInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<WechatPayInfo>>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        // This presenter only hands over the parsed WechatPayInfo; it starts no
                        // payment itself.
                        mView.onGetWechatPayInfoSuccess(baseData.getData());
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

    /**
     * The data is the signed order string handed to PayTask.payV2.
     */
    public void aliPay(int mealId) {
        mView.showDialog();
        Map<String, String> params = new HashMap<>();
        // Same request shape as wechatPay: only the meal id, as a string.
        params.put("id", String.valueOf(mealId));
        rechargeModel.aliPay(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                // Data is parsed as a plain String and passed whole to onGetAliPayInfoSuccess.
                BaseData<String> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<String>>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        mView.onGetAliPayInfoSuccess(baseData.getData());
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // After the base callback's onError the dialog closes and the generic network
                // error shows; no server message is available here.
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }
}
