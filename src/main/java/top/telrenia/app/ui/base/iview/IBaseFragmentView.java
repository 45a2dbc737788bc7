package top.telrenia.app.ui.base.iview;

import top.telrenia.app.listener.TypeCallback;
import top.telrenia.app.ui.base.BaseFragment;

/**
 * Fragment-side counterpart of IBaseActivityView; the permission request is started from a
 * BaseFragment instead of an activity.
 */
public interface IBaseFragmentView extends IBaseView {

    /**
     * 获取权限
     *
     * @param baseFragment 启动权限申请的fragment
     * @param perms        所有权限
     * @param rationale    为什么需要这些权限
     * @param rejectMsg    一个或多个权限未授权过提示词
     */
    void getPermission(BaseFragment baseFragment, String[] perms, String rationale, String rejectMsg, TypeCallback<Boolean> callback);

}
