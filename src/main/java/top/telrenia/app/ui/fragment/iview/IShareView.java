/*
 * ShareFragment implements these callbacks: share counters arrive first, then user info.
 */
package top.telrenia.app.ui.fragment.iview;

import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.bean.ShareCount;

public interface IShareView {
    void onGetUserinfoSuccess(LoginInfo loginInfo);
    void onGetShareCountSuccess(ShareCount shareCount);
}
