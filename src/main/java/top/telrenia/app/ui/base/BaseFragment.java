/*
 * Fragment base that inflates its view binding by reflection in onCreateView and runs a fixed
 * setup sequence through hook methods in onViewCreated. It provides the shared fragment view
 * contract and uses the host activity, captured in mActivity, as the context for loading dialogs,
 * toasts, logout when the token is invalid, and the login prompt. Permission requests are made
 * through XXPermissions against the fragment, with a description dialog at the top of the screen.
 * The permissions and the callback are kept in fields, so a return from the system settings page
 * with request code 1025 can report the final result in onActivityResult.
 */
package top.telrenia.app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.R;
import top.telrenia.app.databinding.PermissionDescDialogBinding;
import top.telrenia.app.listener.TypeCallback;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.base.iview.IBaseFragmentView;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.dialog.LoadingDialog;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.dialog.TokenInvalidDialog;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.ToastUtils;
import top.telrenia.app.utils.UserUtils;

/**
 * 基础fragment
 */

public abstract class BaseFragment<T extends ViewBinding, P extends BasePresenter> extends Fragment implements IBaseFragmentView {
    /**
     * The host activity, captured in onCreateView and used by dialogs, toasts and the destroyed
     * check in dismiss.
     */
    protected Activity mActivity;
    protected T binding;
    protected P mPresenter;

    /**
     * Holds the last requested permissions and callback. getPermission overwrites them, and
     * onActivityResult reads them again.
     */
    private String[] perms;
    private TypeCallback<Boolean> permsCallback;
    private ApplicationDialog permsDescDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Calls the three-argument inflate(LayoutInflater, ViewGroup, boolean) of the first type
        // argument of the direct superclass. Passing false leaves attaching the root to the
        // fragment system, while container still supplies layout parameters.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                //noinspection unchecked
                binding = (T) ((Class<?>) (((ParameterizedType) type).getActualTypeArguments()[0])).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, getLayoutInflater(), container, false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Set here, before onViewCreated, so the setup hooks called there can already use it.
        mActivity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If getIntentData returns false, the rest is skipped. The presenter is created only after
        // initView and initTitle, so both see mPresenter as null.
        if (getIntentData()) {
            initView();
            initTitle();
            mPresenter = getPresenter();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy rather than onDestroyView, so a subscription made during view
        // setup lasts until the fragment itself is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 初始化同步数据
     *
     * @return 是否同步初始化数据加载函数
     */
    protected boolean getIntentData() {
        // Returning true lets onViewCreated run the full setup sequence.
        return true;
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化标题栏
     */
    protected void initTitle() {
        //方便子类复写
    }

    protected P getPresenter() {
        // By default there is no presenter, so mPresenter stays null.
        return null;
    }

    /**
     * 加载数据
     */
    protected void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code passed to startPermissionActivity below. The stored permissions are
        // checked again against the host activity, whatever resultCode is.
        switch (requestCode) {
            case 1025:
                if (permsCallback != null) {
                    permsCallback.callback(XXPermissions.isGranted(requireActivity(), perms));
                }
                break;
        }
    }

    protected void startActivity(@NonNull Class<?> clazz) {
        // Passes request code 0, so any result comes to this fragment's onActivityResult without
        // matching 1025.
        startActivity(clazz, 0);
    }

    protected void startActivity(@NonNull Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }

    @Override
    public void showDialog() {
        showDialog(null);
    }

    @Override
    public void showDialog(String msg) {
        LoadingDialog.build(mActivity, msg);
    }

    @Override
    public void dismiss() {
        // Checks the host activity, because the loading dialog was built with it.
        if (mActivity.isDestroyed()) {
            return;
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(mActivity, msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(mActivity, getResources().getString(resId));
    }

    @Override
    public void onTokenInvalid() {
        UserUtils.getInstance().logout();

        // Logout runs before the dialog, so user state is already cleared when it appears.
        TokenInvalidDialog.build(mActivity);
    }

    /**
     * 构建登录提示框
     */
    @Override
    public void buildLoginTipDialog() {
        // Confirming opens LoginActivity with request code 0, and cancelling does nothing.
        OperateConfirmDialog.build(mActivity, getString(R.string.please_login_first), null, "去登录", (confirmed) -> {
            if (confirmed) {
                startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void getPermission(BaseFragment fragment, String[] perms, String title, String desc, TypeCallback<Boolean> callback) {
        // Stored before prompting so a later settings-page return can still be answered here.
        this.perms = perms;
        this.permsCallback = callback;
        // Checks grants against the given fragment's host activity. If all are granted, the
        // callback gets true with no dialog.
        if (XXPermissions.isGranted(fragment.mActivity, perms)) {
            if (callback != null) {
                callback.callback(true);
            }
        } else {
            showPermsDescDialog(title, desc);
            XXPermissions.with(fragment).permission(perms).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (permsDescDialog != null && permsDescDialog.isShowing()) {
                        permsDescDialog.dismiss();
                    }
                    // On a partial grant, retrying calls getPermission again with the same
                    // arguments, and cancelling reports false.
                    if (!all) {
                        OperateConfirmDialog.build(mActivity, "温馨提示", "多个权限中有部分权限授权成功，还存在有未正常授权权限，是否继续获取授权？", "取消", "获取授权", (confirmed) -> {
                            if (confirmed) {
                                getPermission(fragment, perms, title, desc, callback);
                            } else if (callback != null) {
                                callback.callback(false);
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.callback(true);
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (permsDescDialog != null && permsDescDialog.isShowing()) {
                        permsDescDialog.dismiss();
                    }
                    // When some permission is permanently denied, confirming launches the settings
                    // page from the fragment with code 1025, and the answer arrives through
                    // onActivityResult.
                    if (never) {
                        OperateConfirmDialog.build(fragment.mActivity, 0, title, desc, Gravity.CENTER, false, "取消", "去授权", (confirmed) -> {
                            if (confirmed) {
                                //请求跳转到系统设置权限页面
                                XXPermissions.startPermissionActivity(fragment, permissions, 1025);
                            } else if (callback != null) {
                                callback.callback(false);
                            }
                        });
                    } else {
                        // An ordinary denial reports false at once.
                        if (callback !=null){
                            callback.callback(false);
                        }
                    }
                }
            });
        }
    }

    private void showPermsDescDialog(String title, String desc) {
        // This local binding is separate from the fragment's own binding field.
        PermissionDescDialogBinding binding = PermissionDescDialogBinding.inflate(getLayoutInflater());
        binding.title.setText(title);
        binding.desc.setText(desc);

        // The dialog is built on the host activity and kept so that both permission callbacks can
        // dismiss it.
        permsDescDialog = new ApplicationDialog.Builder(getActivity(), R.style.perms_desc_dialog)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.TOP)
                .show();
    }
}
