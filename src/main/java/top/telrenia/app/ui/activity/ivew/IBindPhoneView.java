/*
 * Callbacks for binding a phone: code sent, countdown tick and finish, bind success.
 */
package top.telrenia.app.ui.activity.ivew;

public interface IBindPhoneView {

    void onBindPhoneSuccess();

    void onVerifyCodeSendSuccess();

    void onTimerTick(long secondsUntilFinished);

    void onTimerFinish();

}
