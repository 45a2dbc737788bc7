/*
 * Fetches one page of recharge records through RechargeModel and reports it to
 * RechargeRecordActivity, opening the loading dialog before the request and closing it in both
 * callbacks. Except for the 10600 branch, every outcome ends in onGetRechargeRecordSuccess, with
 * the list on 10200 and null otherwise.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.RechargeRecord;
import top.telrenia.app.ui.activity.RechargeRecordActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.RechargeModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

/**
 * Presenter for the recharge record screen: loads one page of records.
 */
public class RechargeRecordPresenter extends BasePresenter {
    private final RechargeRecordActivity mView;
    private final RechargeModel rechargeModel;

    public RechargeRecordPresenter(RechargeRecordActivity mView) {
        this.mView = mView;
        rechargeModel = new RechargeModel();
    }

    /**
     * A failure still calls the view, with null, so it can end its load-more state.
     */
    public void selectRechargeRecord(Map<String, String> params) {
        // The caller's params map is passed to the model as given, so the paging keys are chosen
        // by the activity.
        mView.showDialog();
        rechargeModel.selectRechargeRecord(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                BaseData<List<RechargeRecord>> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<List<RechargeRecord>>>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        mView.onGetRechargeRecordSuccess(baseData.getData());
                        break;
                    case 10600:
                        // 10600 only calls onTokenInvalid and skips the null call the other
                        // failures make.
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                        mView.onGetRechargeRecordSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
                // Same order as the default branch: toast first, then null.
                mView.onGetRechargeRecordSuccess(null);
            }
        });
    }
}
