/*
 * Loads the image tutorial's URL list through SystemModel and passes it to UseTutorialActivity,
 * with the loading dialog opened before the request and closed first in both callbacks.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.List;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.ui.activity.UseTutorialActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.SystemModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

/**
 * Presenter for the tutorial screen: loads the picture tutorial's image URLs.
 */
public class UseTutorialPresenter extends BasePresenter {
    private final UseTutorialActivity mView;
    private final SystemModel systemModel;

    public UseTutorialPresenter(UseTutorialActivity mView) {
        this.mView = mView;
        systemModel = new SystemModel();
    }

    public void selectImageTutorial() {
        mView.showDialog();
        systemModel.selectImageTutorial(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                // The TypeToken keeps List<String>, so data arrives as plain URL strings; a
                // missing data field leaves it null.
                BaseData<List<String>> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<List<String>>>() {
                }.getType());
                // 10200 hands over the list, 10600 calls onTokenInvalid, and any other code toasts
                // the server message.
                switch (baseData.getCode()) {
                    case 10200:
                        mView.onGetImageTutorialSuccess(baseData.getData());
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
                // Network failures show the generic network_error string after the base callback's
                // onError.
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }
}
