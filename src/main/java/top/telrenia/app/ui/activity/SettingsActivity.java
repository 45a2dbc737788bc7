/*
 * Settings screen for account and app options. initView shows the avatar, the login-only views and
 * the cache size according to login state. Every row's click goes through onClick, which opens
 * other screens, clears caches, confirms logout or starts the avatar flow. The avatar flow passes
 * through a permission request and the presenter, which reports back through
 * onUpdateAvatarSuccess; that reloads the image and posts a user info refresh. The activity also
 * finishes when a finish-settings string arrives on the bus.
 */
package top.telrenia.app.ui.activity;

import static top.telrenia.app.event.EventName.EVENT_NAME_FINISH_SETTINGS;
import static top.telrenia.app.event.EventName.EVENT_NAME_REFRESH_USERINFO;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.manager.PictureCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.databinding.SettingsActivityBinding;
import top.telrenia.app.ui.activity.ivew.ISettingsView;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.presenter.SettingsPresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.utils.CacheUtils;
import top.telrenia.app.utils.ParamsUtils;
import top.telrenia.app.utils.UserUtils;

public class SettingsActivity extends BaseActivity<SettingsActivityBinding, SettingsPresenter>
        implements ISettingsView {

    @Override
    protected void initView() {
        // Without a login, the avatar row and logout button are hidden, not removed.
        if (UserUtils.getInstance().isLogin()) {
            LoginInfo loginInfo = UserUtils.getInstance().getLoginInfo();
            Glide.with(this).load(ParamsUtils.getPreviewUrl(loginInfo.getAvatar()))
                    .placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);

            binding.loginView.setVisibility(View.VISIBLE);
            binding.logout.setVisibility(View.VISIBLE);
        } else {
            binding.loginView.setVisibility(View.GONE);
            binding.logout.setVisibility(View.GONE);
        }
        // The cache size is read once here. After clearing it is set to "0KB" directly rather than
        // recomputed.
        binding.cacheSize.setText(CacheUtils.getTotalCacheSize(this));
        binding.updateAvatar.setOnClickListener(this::onClick);
        binding.updatePassword.setOnClickListener(this::onClick);
        binding.changeTelephone.setOnClickListener(this::onClick);
        binding.clearCache.setOnClickListener(this::onClick);
        binding.logout.setOnClickListener(this::onClick);
        binding.userAgreement.setOnClickListener(this::onClick);
        binding.privateAgreement.setOnClickListener(this::onClick);
        binding.cancelAccount.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        int id = view.getId();

        if (id == R.id.updateAvatar) {
            openAlbum();
        } else if (id == R.id.changeTelephone) {
            startActivity(ChangeTelephoneActivity.class);
        } else if (id == R.id.updatePassword) {
            startActivity(ForgetPasswordActivity.class);
        } else if (id == R.id.clearCache) {
            // Clears the picture selector's cache directories first, then the app's own cache.
            PictureCacheManager.deleteAllCacheDirFile(this);
            CacheUtils.clearAllCache(this);
            binding.cacheSize.setText("0KB");
            showToast(R.string.clear_success);
        } else if (id == R.id.logout) {
            // Logout and finish happen only if the dialog reports confirm.
            OperateConfirmDialog.build(this, getString(R.string.confirm_logout_tip),
                    "取消", "确定", confirm -> {
                        if (confirm) {
                            UserUtils.getInstance().logout();
                            finish();
                        }
                    });
        } else if (id == R.id.userAgreement) {
            WebViewActivity.goIntent(mActivity, getString(R.string.user_agreement),
                    "https://www.app.example/agreement.html");
        } else if (id == R.id.privateAgreement) {
            WebViewActivity.goIntent(mActivity, getString(R.string.private_agreement),
                    "https://www.app.example/privacy_policy.html");
        } else if (id == R.id.cancelAccount) {
            startActivity(CancelAccountActivity.class);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle(R.string.setting).builder();
    }

    @Override
    protected SettingsPresenter getPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky main-thread subscriber. Any String on the default bus arrives here, and only the
     * finish-settings name closes this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.equals(EVENT_NAME_FINISH_SETTINGS, event)) {
            finish();
        }
    }

    @Override
    public void onUpdateAvatarSuccess(String url) {
        // String subscribers such as MainActivity reload user info, while this screen loads its
        // new avatar straight from the returned url.
        EventBus.getDefault().post(EVENT_NAME_REFRESH_USERINFO);
        Glide.with(SettingsActivity.this).load(ParamsUtils.getPreviewUrl(url))
                .placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
    }

    private void openAlbum() {
        // The permission set depends on the app's target SDK, not the device's version. Targeting
        // Android 13 (TIRAMISU) or later asks for camera and READ_MEDIA_IMAGES; earlier targets
        // ask for camera plus external storage write and read.
        String[] per = getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU ?
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The two strings are the request's short and long explanations, each prefixed with the
        // app name. Only a granted request makes the presenter open the album; otherwise a failure
        // toast is shown.
        getPermission(SettingsActivity.this, per, getString(R.string.app_name) + "需要申请相机、写入和读取文件权限",
                getString(R.string.app_name) + "需要申请相机、写入和读取文件权限，以便您能使用选择和拍摄图片功能，拒绝或取消授权不影响使用其他服务。",
                success -> {
                    if (success) {
                        mPresenter.openAlbum();
                    } else {
                        showToast("获取权限失败");
                    }
                });
    }
}
