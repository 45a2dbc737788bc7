package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import top.telrenia.app.bean.AppVersion;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.constant.Constant;
import top.telrenia.app.ui.activity.WelcomeActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.SystemModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;
import top.telrenia.app.utils.ApplicationUtils;

/**
 * Presenter for the splash screen: a silent version check that marks the build under review.
 */
public class WelcomePresenter extends BasePresenter {
    private final WelcomeActivity mView;
    private final SystemModel systemModel;

    public WelcomePresenter(WelcomeActivity mView) {
        this.mView = mView;
        systemModel = new SystemModel();
    }

    /**
     * An installed version newer than the newest published one is the build under review.
     */
    public void selectCurrentVersion() {
        Map<String, String> params = new HashMap<>();
        // The activity itself serves as the Context.
        params.put("versionCode", String.valueOf(ApplicationUtils.getVersionNum(mView)));
        systemModel.selectCurrentVersion(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<AppVersion> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<AppVersion>>() {
                }.getType());
                // Failures are ignored: the splash screen goes on either way. No published
                // version (null data) counts as older, as in MyFragment.
                if (baseData.getCode() == 10200) {
                    AppVersion version = baseData.getData();
                    // Installed 12 against published 11 sets isVerify true, as does null data; 11
                    // against 11 or 12 sets it false. Any other code leaves the previous value in
                    // place.
                    Constant.isVerify = version == null || ApplicationUtils.getVersionNum(mView) > version.getVersionCode();
                }
            }
        });
    }
}
