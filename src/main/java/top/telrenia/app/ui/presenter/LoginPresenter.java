/*
 * Drives the login screen: a WeChat authorization request, a verification-code request with a
 * resend countdown, and three login calls. The WeChat, password and verification-code logins all
 * share one response handler that caches the session on success. A 60-second timer reports the
 * remaining whole seconds to the activity, and once cancelled it cannot be started again.
 */
package top.telrenia.app.ui.presenter;

import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;
import top.telrenia.app.utils.UserUtils;
import top.telrenia.app.wxapi.WechatUtils;

public class LoginPresenter extends BasePresenter {

    private final LoginActivity mView;
    private final UserModel userModel;
    /**
     * Becomes null after timerCancel, which makes later startTimer calls do nothing for this
     * presenter.
     */
    private Timer mTimer;
    /**
     * Shared by wechatLogin, passwordLogin and verifyCodeLogin. On 10200 it stores the token, user
     * id, phone and full login info before telling the view. On 10603 it hands the data to the
     * view's unbind-phone handler; otherwise it shows the server message.
     */
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            mView.dismiss();
            BaseData<LoginInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<LoginInfo>>() {
            }.getType());
            switch (baseData.getCode()) {
                case 10200:
                    UserUtils.getInstance().setToken(baseData.getData().getToken());
                    UserUtils.getInstance().setUserId(baseData.getData().getId());
                    UserUtils.getInstance().setTelephone(baseData.getData().getPhone());
                    UserUtils.getInstance().setLoginInfo(baseData.getData());
                    mView.onLoginSuccess();
                    break;
                case 10603:
                    mView.onUnbindPhoneCallback(baseData.getData());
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
    };

    public LoginPresenter(LoginActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
        // Counts down 60 seconds with a tick every second; it is created once and is not recreated
        // after cancel.
        mTimer = new Timer(60 * 1000, 1000);
    }

    /**
     * 唤醒微信
     */
    public void awakenWechat() {
        // Without WeChat installed only the install tip is shown.
        if (!WechatUtils.isWeiXinAppInstall()) {
            mView.showToast(R.string.wechat_install_tip);
            return;
        }
        // Requests user-info scope from the installed WeChat app with a fixed state value.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "1";
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * 获取验证码
     */
    public void getCode(Map<String, String> params) {
        mView.showDialog();
        userModel.getCode(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                BaseData baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData>() {
                }.getType());
                // The countdown starts only after a confirmed send, so a failed request leaves the
                // user free to retry at once.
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

    /**
     * 微信登录
     */
    public void wechatLogin(String code) {
        mView.showDialog();
        Map<String, String> param = new HashMap<>();
        // The login code is the only parameter sent.
        param.put("code", code);
        userModel.wechatLogin(param, callback);
    }

    /**
     * 密码登录
     */
    public void passwordLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.passwordLogin(params, callback);
    }

    /**
     * 验证码登录
     */
    public void verifyCodeLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.verifyCodeLogin(params, callback);
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Starts nothing once timerCancel has set mTimer to null.
        if (mTimer != null) mTimer.start();
    }

    /**
     * Stops a running countdown and drops the timer, so no tick or finish reaches the view
     * afterwards.
     */
    public void timerCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Countdown that forwards each tick and the finish to the activity.
     */
    private class Timer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division passes whole seconds, e.g. 59500 ms left is shown as 59.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }

}
