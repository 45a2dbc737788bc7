/*
 * Drives the bind-phone screen. It asks the server for a verification code, runs a one-minute
 * countdown once the code is sent, and submits the binding. Each request shows the view's dialog
 * first and dismisses it in both callbacks. Replies are parsed with Gson into BaseData; only code
 * 10200 counts as success, and any other code shows the server's message. A successful bind copies
 * the returned login data into the UserUtils singleton before telling the view, and timerCancel
 * stops the countdown so that no later countdown can start.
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
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.ui.activity.BindPhoneActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;
import top.telrenia.app.utils.UserUtils;

public class BindPhonePresenter extends BasePresenter {

    private final BindPhoneActivity mView;
    private final UserModel userModel;
    /**
     * Not final because timerCancel sets it to null. One instance is built per presenter, and
     * calling start again on it restarts the count from the full minute.
     */
    private Timer mTimer;

    public BindPhonePresenter(BindPhoneActivity bindPhoneActivity) {
        mView = bindPhoneActivity;
        userModel = new UserModel();
        // 60000 ms in all with a tick every 1000 ms, so a one-minute countdown that ticks each
        // second.
        mTimer = new Timer(60000, 1000);
    }

    public void getCode(Map<String, String> map) {
        mView.showDialog();
        userModel.getCode(map, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                // Raw BaseData: only the code and message are read, so the data payload needs no
                // type.
                Type type = new TypeToken<BaseData>() {
                }.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                if (baseData.getCode() == 10200) {
                    mView.onVerifyCodeSendSuccess();
                    // The countdown starts only after the server reports 10200; a refused request
                    // leaves the timer idle.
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

    public void bindTelephone(Map<String, String> map) {
        mView.showDialog();
        userModel.bindTelephone(map, new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                // Typed with LoginInfo so that getData returns the object whose fields are stored
                // below.
                Type type = new TypeToken<BaseData<LoginInfo>>() {
                }.getType();
                BaseData<LoginInfo> baseData = gson.fromJson(response.body(), type);
                if (baseData.getCode() == 10200) {
                    // The session is updated before onBindPhoneSuccess, so the view already sees
                    // the new token, id and phone when it reacts.
                    UserUtils.getInstance().setToken(baseData.getData().getToken());
                    UserUtils.getInstance().setUserId(baseData.getData().getId());
                    UserUtils.getInstance().setTelephone(baseData.getData().getPhone());
                    UserUtils.getInstance().setLoginInfo(baseData.getData());
                    mView.onBindPhoneSuccess();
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
        // Uses the timer built in the constructor; after timerCancel has cleared it, mTimer is
        // null and nothing starts.
        if (mTimer != null) mTimer.start();
    }

    /**
     * Stops any running countdown and drops the timer; a second call finds mTimer null and does
     * nothing.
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
            // Integer division truncates, so 59500 ms left reports 59 seconds.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }

}
