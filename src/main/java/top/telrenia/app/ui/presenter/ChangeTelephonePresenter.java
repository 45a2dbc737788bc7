/*
 * Backs the change-telephone screen. It requests a verification code, starts a one-minute
 * countdown after the server accepts, and submits the new number. Both requests show the view's
 * dialog and dismiss it in each callback. Replies are parsed with Gson into a raw BaseData. Code
 * 10200 means success; for the update, 10600 goes to onTokenInvalid and other codes show the
 * server's message. Unlike the bind flow, a successful update stores nothing locally.
 */
package top.telrenia.app.ui.presenter;

import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.ui.activity.ChangeTelephoneActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

public class ChangeTelephonePresenter extends BasePresenter {

    private final ChangeTelephoneActivity mView;
    private final UserModel userModel;
    /**
     * Cleared to null by timerCancel. Calling start on the same instance restarts the countdown
     * from the full minute.
     */
    private Timer mTimer;

    public ChangeTelephonePresenter(ChangeTelephoneActivity changeTelephoneActivity) {
        mView = changeTelephoneActivity;
        userModel = new UserModel();
        mTimer = new Timer(60000, 1000);
    }

    public void getCode(Map<String, String> map) {
        mView.showDialog();
        userModel.getCode(map, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData>() {
                }.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                // Only this code starts the countdown; a refusal shows its message and leaves the
                // timer idle.
                if (baseData.getCode() == 10200) {
                    mView.onVerifyCodeSendSuccess();
                    startTimer();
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

    public void updateTelephone(Map<String, String> map) {
        mView.showDialog();
        userModel.updateTelephone(map, new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData>() {
                }.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                int code = baseData.getCode();
                // Code 10600 is checked here but not in getCode, whose non-success replies all
                // become toasts.
                switch (code) {
                    case 10200:
                        mView.onUpdateTelephoneSuccess();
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

    private void startTimer() {
        // A reply that comes after timerCancel finds no timer and starts nothing.
        if (mTimer != null) mTimer.start();
    }

    /**
     * A second call finds mTimer null and returns without doing anything.
     */
    public void timerCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reports whole seconds by truncation, for example 30999 ms left gives 30.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }
}
