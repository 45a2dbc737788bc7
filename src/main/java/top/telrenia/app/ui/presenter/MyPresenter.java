/*
 * Sends the my-page requests through UserModel and SystemModel and hands the parsed answers to
 * MyFragment. Each callback parses the body with Gson into BaseData of the expected type and picks
 * the fragment callback by code: 10200 carries the data, and in selectUserinfo 10600 goes to
 * onTokenInvalid while other codes show the server message. Methods that call showDialog dismiss
 * in both callbacks; selectCurrentVersion pairs them only when show is true, and uploadApk shows
 * nothing.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.AppVersion;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.fragment.MyFragment;
import top.telrenia.app.ui.model.SystemModel;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;
import top.telrenia.app.utils.ApplicationUtils;

/**
 * Presenter for the "my" fragment: user info, version check and publish, service phone.
 */
public class MyPresenter extends BasePresenter {
    private final MyFragment mView;
    private final UserModel userModel;
    private final SystemModel systemModel;

    public MyPresenter(MyFragment mView) {
        this.mView = mView;
        userModel = new UserModel();
        systemModel = new SystemModel();
    }

    /**
     * No loading dialog: dismiss() only ends the pull-to-refresh here.
     */
    public void selectUserinfo() {
        userModel.selectUserinfo(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds data as
                // a LoginInfo instead of a generic map.
                BaseData<LoginInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<LoginInfo>>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        mView.onGetUserinfoSuccess(baseData.getData());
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
                // The base callback's onError runs first, then the refresh ends and the network
                // error toast shows.
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

    /**
     * @param show true when the user asked: a loading dialog and failure toasts; false checks quietly
     */
    public void selectCurrentVersion(boolean show) {
        if (show) {
            mView.showDialog();
        }
        Map<String, String> params = new HashMap<>();
        // The installed version number goes as a decimal string, for example 12 is sent as "12".
        params.put("versionCode", String.valueOf(ApplicationUtils.getVersionNum(mView.getActivity())));
        systemModel.selectCurrentVersion(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<AppVersion> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<AppVersion>>() {
                }.getType());
                // With show false no dialog was opened, non-10200 codes are dropped and errors
                // stay silent, yet a 10200 answer still reaches onGetAppVersionSuccess with show
                // false so the fragment can decide quietly.
                if (show) {
                    mView.dismiss();
                }
                // A 10200 with null data means no version is published yet.
                if (baseData.getCode() == 10200) {
                    mView.onGetAppVersionSuccess(baseData.getData(), show);
                } else if (show) {
                    mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (show) {
                    mView.dismiss();
                    mView.showToast(R.string.network_error);
                }
            }
        });
    }

    /**
     * Opens the loading dialog before the request; both callbacks close it before reporting.
     */
    public void selectServicePhone() {
        mView.showDialog();
        systemModel.selectServicePhone(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                BaseData<String> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<String>>() {
                }.getType());
                // Only 10200 is singled out here; any other code, 10600 included, shows the server
                // message.
                if (baseData.getCode() == 10200) {
                    mView.onGetCustomerServicePhoneSuccess(baseData.getData());
                } else {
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
     * Records the installed version as published; the answer is not shown.
     */
    public void uploadApk() {
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(ApplicationUtils.getVersionNum(mView.getActivity())));
        params.put("versionName", ApplicationUtils.getVersionName(mView.getActivity()));
        // onSuccess ignores the answer and no onError override is given, so failures reach only
        // the base callback.
        systemModel.submitVersion(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }
}
