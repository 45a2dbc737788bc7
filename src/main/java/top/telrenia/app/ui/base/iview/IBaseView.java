/*
 * View contract shared by the activity and fragment views: handling an invalid token, building a
 * login prompt, showing or dismissing a dialog, and toasts.
 */
package top.telrenia.app.ui.base.iview;

import androidx.annotation.StringRes;

public interface IBaseView {

    /**
     * token无效
     */
    void onTokenInvalid();


    /**
     * 设置登录提示对话框
     */
    void buildLoginTipDialog();

    /**
     * 展示对话框
     */
    void showDialog();


    /**
     * 展示对话框
     *
     * @param tip 提示词
     */
    void showDialog(String tip);

    /**
     * 关闭对话框
     */
    void dismiss();

    void showToast(String tip);

    void showToast(@StringRes int tipResId);
}
