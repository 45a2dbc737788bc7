/*
 * Activity base that inflates its view binding by reflection, registers itself with
 * ActivityController and runs a fixed startup sequence that subclasses fill in through hook
 * methods. It also provides the shared view contract: loading dialog, toasts, logout when the
 * token is invalid, and a login prompt. Permission requests go through XXPermissions, with a
 * description dialog shown at the top of the screen while the system prompt is open. The requested
 * permissions and the callback are kept in fields, so a return from the system settings page,
 * which arrives in onActivityResult with request code 1025, can still report the final result.
 */
package top.telrenia.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import top.telrenia.app.ui.base.iview.IBaseActivityView;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.dialog.LoadingDialog;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.dialog.TokenInvalidDialog;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.ActivityController;
import top.telrenia.app.utils.StatusBarUtils;
import top.telrenia.app.utils.ToastUtils;
import top.telrenia.app.utils.UserUtils;

/**
 * T is the binding class whose static inflate(LayoutInflater) initBinding calls. A concrete
 * subclass must pass it as the first type argument directly to BaseActivity. P is the presenter
 * type that getPresenter returns.
 */
public abstract class BaseActivity<T extends ViewBinding, P extends BasePresenter> extends AppCompatActivity implements IBaseActivityView {
    /**
     * Set to this in onCreate after the content view is set, and used as the context for the
     * loading and confirm dialogs.
     */
    protected BaseActivity<? extends ViewBinding, ? extends BasePresenter> mActivity;
    protected T binding;
    protected P mPresenter;

    /**
     * Holds the last requested permissions and their callback. Every getPermission call overwrites
     * them, and onActivityResult reads them again.
     */
    private String[] perms;
    private TypeCallback<Boolean> permsCallback;
    private ApplicationDialog permsDescDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, which takes its root view.
        initBinding();

        setContentView(binding.getRoot());
        mActivity = this;

        //记录打开的activity
        ActivityController.add(this);
        // If getIntentData returns false, the rest of setup is skipped, including presenter
        // creation and loadData. The presenter is created after initView and initTitle, so both of
        // those run while mPresenter is still null.
        if (getIntentData()) {
            initView();
            initTitle();
            mPresenter = getPresenter();
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityController.remove(this);

        // Only subclasses that registered with EventBus are unregistered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 初始化viewbinding
     */
    protected void initBinding() {
        // Only the direct superclass's type arguments are read. For a subclass declared as extends
        // BaseActivity<FooBinding, FooPresenter>, FooBinding.inflate(getLayoutInflater()) is
        // invoked statically, with null as the receiver.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                //noinspection unchecked
                binding = (T) ((Class<?>) (((ParameterizedType) type).getActualTypeArguments()[0])).getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化同步数据
     *
     * @return 是否同步初始化数据加载函数
     */
    protected boolean getIntentData() {
        // Returning true lets onCreate continue with initView, initTitle, the presenter and
        // loadData. Override it to return false to stop after the content view is set.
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
        //设置状态栏字体颜色为黑色
        StatusBarUtils.setStatusBarDarkIcon(this, true);
    }

    /**
     * 初始化presenter
     *
     * @return presenter实例
     */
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the code that getPermission passes to XXPermissions.startPermissionActivity. On
        // return from the settings page, the stored permissions are checked again and the stored
        // callback gets that answer, whatever resultCode is.
        switch (requestCode) {
            case 1025:
                if (permsCallback != null) {
                    permsCallback.callback(XXPermissions.isGranted(this, perms));
                }
                break;
        }
    }

    protected void startActivity(@NonNull Class<?> clazz) {
        // Passes request code 0, so any result reaches onActivityResult without matching the 1025
        // branch.
        startActivity(clazz, 0);
    }

    protected void startActivity(@NonNull Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    @Override
    public void showDialog() {
        showDialog(null);
    }

    @Override
    public void showDialog(String msg) {
        // A null message from showDialog() is passed unchanged to LoadingDialog.
        LoadingDialog.build(mActivity, msg);
    }

    @Override
    public void dismiss() {
        // Skips touching the loading dialog once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(this, getResources().getString(resId));
    }

    @Override
    public void onTokenInvalid() {
        // Logout runs before the dialog is built, so user state is already cleared when the dialog
        // shows.
        UserUtils.getInstance().logout();

        TokenInvalidDialog.build(this);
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
    public void getPermission(BaseActivity activity, String[] perms, String title, String desc, TypeCallback<Boolean> callback) {
        // Stored before any prompt so that onActivityResult can answer a later return from the
        // settings page.
        this.perms = perms;
        permsCallback = callback;
        // If all the permissions are already granted, the callback gets true at once and no dialog
        // is shown.
        if (XXPermissions.isGranted(activity, perms)) {
            if (callback != null) {
                callback.callback(true);
            }
        } else {
            showPermsDescDialog(title, desc);
            XXPermissions.with(activity).permission(perms).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (permsDescDialog != null && permsDescDialog.isShowing()) {
                        permsDescDialog.dismiss();
                    }
                    // On a partial grant, the user can retry, which calls getPermission again with
                    // the same arguments and rechecks from the start. Cancelling reports false.
                    if (!all) {
                        OperateConfirmDialog.build(mActivity, "温馨提示", "多个权限中有部分权限授权成功，还存在有未正常授权权限，是否继续获取授权？", "取消", "获取授权", (confirmed) -> {
                            if (confirmed) {
                                getPermission(activity, perms, title, desc, callback);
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
                    // never is true when some permission is permanently denied. Confirming opens
                    // the system settings page, and its outcome comes back through
                    // onActivityResult with code 1025 rather than through this callback.
                    if (never) {
                        OperateConfirmDialog.build(activity, 0, title, desc, Gravity.CENTER, false, "取消", "去授权", (confirmed) -> {
                            if (confirmed) {
                                //请求跳转到系统设置权限页面
                                XXPermissions.startPermissionActivity(activity, permissions, 1025);
                            } else if (callback != null) {
                                callback.callback(false);
                            }
                        });
                    } else {
                        // An ordinary denial reports false at once.
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }
                }
            });
        }
    }

    private void showPermsDescDialog(String title, String desc) {
        // This local binding is separate from the activity's own binding field.
        PermissionDescDialogBinding binding = PermissionDescDialogBinding.inflate(getLayoutInflater());
        binding.title.setText(title);
        binding.desc.setText(desc);

        // The shown dialog is kept so that both permission callbacks can dismiss it.
        permsDescDialog = new ApplicationDialog.Builder(this, R.style.perms_desc_dialog)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.TOP)
                .show();
    }
}
