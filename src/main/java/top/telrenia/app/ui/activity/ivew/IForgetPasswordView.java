/*
 * Callbacks for password recovery: countdown tick and finish, and code sent.
 */
package top.telrenia.app.ui.activity.ivew;

public interface IForgetPasswordView {

    void onTimerTick(long secondsUntilFinished);

    void onTimerFinish();

    void onVerifyCodeSendSuccess();

}
