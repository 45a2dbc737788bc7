/*
 * Backs the forgot-password screen. It requests a verification code, runs a one-minute countdown
 * after the server accepts, and submits the new password. Each request shows the dialog and
 * dismisses it in both callbacks. Replies become a raw BaseData; 10200 is success and every other
 * code shows the server's message, with no separate token check. On a successful update the screen
 * shows a success toast and closes itself.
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
import top.telrenia.app.ui.activity.ForgetPasswordActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

public class ForgetPasswordPresenter extends BasePresenter {

    private final ForgetPasswordActivity mView;
    private final UserModel userModel;
    /**
     * Set to null by timerCancel, after which getCode no longer starts a countdown.
     */
    private Timer mTimer;

    public ForgetPasswordPresenter(ForgetPasswordActivity forgetPasswordActivity) {
        mView = forgetPasswordActivity;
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
                if (baseData.getCode() == 10200) {
                    mView.onVerifyCodeSendSuccess();
                    // Runs only after code 10200. A later code request restarts the same timer
                    // object from the full minute.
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
    public void updatePassword(Map<String, String> map) {
        mView.showDialog();
        userModel.updatePassword(map, new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData>() {
                }.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                if (baseData.getCode() == 10200) {
                    mView.showToast(R.string.operate_success);
                    // The screen closes right after the toast, so no further view call follows a
                    // successful update.
                    mView.finish();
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

    private void startTimer() {
        // A reply that comes after timerCancel finds no timer and starts nothing.
        if (mTimer != null) mTimer.start();
    }

    /**
     * A second call finds mTimer null and does nothing.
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
            // Truncating division, so 1500 ms left shows 1 second.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }
}
