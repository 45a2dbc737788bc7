/*
 * Login callbacks: code sent, login success, countdown tick and finish, and an unbind-phone case
 * that receives the LoginInfo.
 */
package top.telrenia.app.ui.activity.ivew;

import top.telrenia.app.bean.LoginInfo;

public interface ILoginView {

    void onVerifyCodeSendSuccess();

    void onLoginSuccess();

    void onUnbindPhoneCallback(LoginInfo loginInfo);

    void onTimerTick(long secondsUntilFinished);

    void onTimerFinish();

}
