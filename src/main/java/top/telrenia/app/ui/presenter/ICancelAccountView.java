/*
 * Callback a view implements to hear that account cancellation succeeded.
 */
package top.telrenia.app.ui.presenter;

public interface ICancelAccountView {
    void onCancelAccountSuccess();
}
