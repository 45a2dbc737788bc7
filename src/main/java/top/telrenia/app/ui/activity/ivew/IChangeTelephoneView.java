/*
 * Callbacks for changing a phone number: countdown tick and finish, code sent, update success.
 */
package top.telrenia.app.ui.activity.ivew;

public interface IChangeTelephoneView {

    void onTimerTick(long secondsUntilFinished);

    void onTimerFinish();

    void onVerifyCodeSendSuccess();

    void onUpdateTelephoneSuccess();

}
