/*
 * Drives the share fragment's requests through UserModel: share counts, user info and
 * addUseNumber. Gson parses each body into BaseData and the code selects the fragment call;
 * selectShareCount reports null on every failure, and addUseNumber calls selectShareCount on 10200
 * so a credited share is followed by fresh counts. Only addUseNumber opens the loading dialog.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.bean.ShareCount;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.fragment.ShareFragment;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

/**
 * Presenter for the share fragment: share counts, user info, and crediting a finished daily share.
 */
public class SharePresenter extends BasePresenter {
    private final ShareFragment mView;
    private final UserModel userModel;

    public SharePresenter(ShareFragment mView) {
        this.mView = mView;
        userModel = new UserModel();
    }

    /**
     * The view gets null on any failure so it can end the refresh.
     */
    public void selectShareCount() {
        // No dialog is opened or closed in this method; when reached from addUseNumber the dialog
        // opened there is still showing.
        userModel.selectShareCount(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<ShareCount> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<ShareCount>>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        mView.onGetShareCountSuccess(baseData.getData());
                        break;
                    case 10600:
                        // null is sent before onTokenInvalid; in the default branch null also
                        // comes before the toast.
                        mView.onGetShareCountSuccess(null);
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.onGetShareCountSuccess(null);
                        mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.onGetShareCountSuccess(null);
                mView.showToast(R.string.network_error);
            }
        });
    }

    public void selectUserinfo() {
        // dismiss runs in both callbacks although this method opens no dialog.
        userModel.selectUserinfo(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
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
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

    /**
     * On success the counts are loaded again, and that chain closes the dialog.
     */
    public void addUseNumber() {
        // Opens the dialog first; every branch below except 10200 closes it.
        mView.showDialog();
        userModel.addUseNumber(new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Raw BaseData: only the code and message are read.
                BaseData baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        // The only branch without dismiss: the dialog from showDialog is still
                        // open when selectShareCount is sent, and selectShareCount itself calls no
                        // dismiss.
                        selectShareCount();
                        break;
                    case 10600:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure no counts are reloaded; the dialog closes and the network error
                // shows.
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }
}
