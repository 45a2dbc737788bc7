package top.telrenia.app.ui.fragment.iview;

import top.telrenia.app.bean.AppVersion;
import top.telrenia.app.bean.LoginInfo;

/**
 * Callbacks for user info, app version and the service phone number.
 */
public interface IMyView {

    void onGetUserinfoSuccess(LoginInfo loginInfo);

    /**
     * show is true when the user asked for the check; its result is then shown to them.
     */
    void onGetAppVersionSuccess(AppVersion appVersion, boolean show);

    void onGetCustomerServicePhoneSuccess(String phone);
}
