/*
 * Sends the account-cancellation request for the cancel-account screen and routes the server's
 * reply to the view. A dialog is shown before the call and dismissed in both callbacks. The reply
 * is parsed into a raw BaseData. Code 10200 reports success, 10600 hands over to the view's
 * token-invalid handling, and any other code shows the server's message. A transport failure shows
 * the network-error string instead.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.ui.activity.CancelAccountActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

public class CancelAccountPresenter extends BasePresenter {

    private CancelAccountActivity mView;
    private UserModel userModel;

    public CancelAccountPresenter(CancelAccountActivity cancelAccountActivity) {
        mView = cancelAccountActivity;
        userModel = new UserModel();
    }

    public void cancelAccount() {
        mView.showDialog();
        // No parameters are passed; the request carries no map from the view.
        userModel.cancelAccount(new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData>() {}.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                int code = baseData.getCode();
                switch (code) {
                    case 10200:
                        mView.onCancelAccountSuccess();
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                        break;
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
}
