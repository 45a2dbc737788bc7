/*
 * Refreshes the signed-in user's info for the main screen. It stores the fresh login info on
 * success and tells the activity when the server reports an invalid token.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;
import top.telrenia.app.utils.UserUtils;

public class MainPresenter extends BasePresenter {
    private final MainActivity mView;
    private final UserModel userModel;
    public MainPresenter(MainActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
    }

    /**
     * 获取用户信息
     */
    public void selectUserinfo() {
        // Only onSuccess is overridden, so network errors get only ResponseCallback's own handling
        // and no message from this presenter.
        userModel.selectUserinfo(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<LoginInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<LoginInfo>>() {
                }.getType());
                // 10200 replaces the cached login info and 10600 reports an invalid token; any
                // other code is ignored without telling the user.
                switch (baseData.getCode()) {
                    case 10200:
                        UserUtils.getInstance().setLoginInfo(baseData.getData());
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
