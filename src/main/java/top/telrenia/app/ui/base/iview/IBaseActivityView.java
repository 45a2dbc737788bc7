package top.telrenia.app.ui.base.iview;

import top.telrenia.app.listener.TypeCallback;
import top.telrenia.app.ui.base.BaseActivity;

/**
 * Activity-side view contract; adds a permission request that reports its outcome through a
 * Boolean callback on top of the shared IBaseView actions.
 */
public interface IBaseActivityView extends IBaseView {
    /**
     * 获取权限
     *
     * @param baseActivity 启动权限申请的activity
     * @param perms        所有权限
     * @param rationale    为什么需要这些权限
     * @param rejectMsg    一个或多个权限未授权过提示词
     */
    void getPermission(BaseActivity baseActivity, String[] perms, String rationale, String rejectMsg, TypeCallback<Boolean> callback);
}
