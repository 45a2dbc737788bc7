package top.telrenia.app.ui.fragment.iview;

import top.telrenia.app.bean.AppVersion;
import top.telrenia.app.bean.LoginInfo;

/**
 * Callbacks for user info, app version and the service phone number.
 */
public interface IMyView {

    void onGetUserinfoSuccess(LoginInfo loginInfo);

    /**
     * haveCache tells whether the version came from the cache.
     */
    void onGetAppVersionSuccess(AppVersion appVersion, boolean haveCache);

    void onGetCustomerServicePhoneSuccess(String phone);
}
