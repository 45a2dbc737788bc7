/*
 * Profile screen that shows account details, remaining uses and version state, with entries for
 * recharge, feedback, settings, a support call and login. Login and logout events switch between
 * the info panel and the login prompt, and pull-to-refresh works only while signed in. Fetched
 * user info is stored in UserUtils and fills the header. Version lookups share one callback: at
 * load it runs silently and only marks a newer version, while the update button runs it with show
 * set, so a dialog or a toast follows. A newer package is downloaded through the app-update
 * download manager.
 */
package top.telrenia.app.ui.fragment;

import static top.telrenia.app.event.EventName.EVENT_NAME_LOGIN;
import static top.telrenia.app.event.EventName.EVENT_NAME_LOGOUT;
import static top.telrenia.app.event.EventName.EVENT_NAME_REFRESH_USERINFO;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.bean.AppVersion;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.databinding.MyFragmentBinding;
import top.telrenia.app.ui.activity.FeedbackActivity;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.RechargeActivity;
import top.telrenia.app.ui.activity.SettingsActivity;
import top.telrenia.app.ui.base.BaseFragment;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.fragment.iview.IMyView;
import top.telrenia.app.ui.presenter.MyPresenter;
import top.telrenia.app.utils.ApplicationUtils;
import top.telrenia.app.utils.IntentUtils;
import top.telrenia.app.utils.ParamsUtils;
import top.telrenia.app.utils.UserUtils;

public class MyFragment extends BaseFragment<MyFragmentBinding, MyPresenter> implements IMyView {

    @Override
    protected void initView() {
        // Shown until a silent version check finds a newer version and replaces it.
        binding.versionName.setText("v" + ApplicationUtils.getVersionName(mActivity));

        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh refetches user info; the spinner is stopped in dismiss.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectUserinfo());

        binding.recharge.setOnClickListener(this::onClick);
        binding.feedback.setOnClickListener(this::onClick);
        binding.settings.setOnClickListener(this::onClick);
        binding.contactService.setOnClickListener(this::onClick);
        binding.goLogin.setOnClickListener(this::onClick);
        binding.update.setOnClickListener(this::onClick);
    }


    private void onClick(View v) {
        switch (v.getId()) {
            // Recharge and feedback need login; the other entries open without it.
            case R.id.recharge -> {
                if (!UserUtils.getInstance().isLogin()) {
                    buildLoginTipDialog();
                    return;
                }
                startActivity(RechargeActivity.class);
            }
            case R.id.feedback -> {
                if (!UserUtils.getInstance().isLogin()) {
                    buildLoginTipDialog();
                    return;
                }
                startActivity(FeedbackActivity.class);
            }
            case R.id.settings -> startActivity(SettingsActivity.class);
            // The service number is fetched only after the user confirms, and the presenter's
            // result is dialed.
            case R.id.contactService -> OperateConfirmDialog.build(mActivity, getString(R.string.confirm_call_service_phone_tip), "取消", "确定", isConfirm -> {
                if (isConfirm) {
                    mPresenter.selectServicePhone();
                }
            });
            // Passing true makes the callback report the outcome to the user.
            case R.id.update -> mPresenter.selectCurrentVersion(true);
            case R.id.goLogin -> startActivity(LoginActivity.class);
        }
    }

    @Override
    protected void initTitle() {
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected MyPresenter getPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        // Silent check: only the new-version badge and the label can change.
        mPresenter.selectCurrentVersion(false);
        // Applies the current login state; registering above may already have delivered a sticky
        // event.
        if (UserUtils.getInstance().isLogin()) {
            onEvent(EVENT_NAME_LOGIN);
        } else {
            onEvent(EVENT_NAME_LOGOUT);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            case EVENT_NAME_LOGIN:
                // Pull-to-refresh is allowed only while logged in.
                binding.refreshLayout.setEnabled(true);
                binding.goLogin.setVisibility(View.GONE);
                binding.infoView.setVisibility(View.VISIBLE);
                mPresenter.selectUserinfo();
                break;
            case EVENT_NAME_LOGOUT:
                // Resets the avatar to the default image.
                binding.avatar.setImageResource(R.mipmap.ic_default_avatar);
                binding.refreshLayout.setEnabled(false);
                binding.goLogin.setVisibility(View.VISIBLE);
                binding.infoView.setVisibility(View.GONE);
                break;
            case EVENT_NAME_REFRESH_USERINFO:
                mPresenter.selectUserinfo();
                break;
            default:
                break;
        }
    }


    @Override
    public void dismiss() {
        // Also stops the pull-to-refresh spinner whenever the base dismissal runs.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetUserinfoSuccess(LoginInfo loginInfo) {
        // Stored so that the photo flow's free and remaining checks read these fresh counts.
        UserUtils.getInstance().setLoginInfo(loginInfo);

        String avatar = loginInfo.getAvatar();
        Glide.with(this)
                .load(ParamsUtils.getPreviewUrl(avatar))
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);

        // Falls back to the phone number when no display name is set.
        binding.telephone.setText(TextUtils.isEmpty(loginInfo.getDisplayName()) ? loginInfo.getPhone() : loginInfo.getDisplayName());
        // The total adds paid and free uses: for example, 3 remaining plus 2 free shows 5.
        int useTimes = loginInfo.getRemaining() + loginInfo.getFreeNums();
        binding.useNumber.setText(getString(R.string.surplus_times_with_blank, useTimes));
    }

    @Override
    public void onGetCustomerServicePhoneSuccess(String telephone) {
        IntentUtils.goCall(mActivity, telephone);
    }

    @Override
    public void onGetAppVersionSuccess(AppVersion appVersion, boolean show) {
        if (show) {
            // 有新版本
            if (appVersion != null && appVersion.getVersionCode() > ApplicationUtils.getVersionNum(mActivity)) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.get_new_version)
                        .setMessage(appVersion.getVersionDesc())
                        // 1，强制新版本
                        .setCancelable(appVersion.getIsForce() != 1)
                        .setPositiveButton(R.string.update, (dialog, which) -> startUpdate(appVersion))
                        .create().show();
            } else {
                showToast(R.string.is_newest_version);
                if (appVersion == null || ApplicationUtils.getVersionNum(mActivity) > appVersion.getVersionCode()) {
                    mPresenter.uploadApk();
                }
            }
        } else {
            // The silent path only toggles the badge and label, so a null result just shows the
            // current version.
            if (appVersion != null && appVersion.getVersionCode() > ApplicationUtils.getVersionNum(mActivity)) {
                binding.newVersion.setVisibility(View.VISIBLE);
                binding.versionName.setText(R.string.get_new_version);
            } else {
                binding.newVersion.setVisibility(View.GONE);
                binding.versionName.setText("v" + ApplicationUtils.getVersionName(mActivity));
            }
        }
    }

    private void startUpdate(AppVersion appVersion) {
        // With no download url, the update button does nothing.
        if (TextUtils.isEmpty(appVersion.getUrl())) {
            return;
        }
        DownloadManager manager = DownloadManager.getInstance(mActivity);
        // The saved file name joins the app name and the server's version code, and the url field
        // is passed as the filename query value of a fixed download endpoint.
        manager.setApkName(getResources().getString(R.string.app_name) + "_" + appVersion.getVersionCode() + ".apk")
                .setApkUrl("https://app-server.example/ocr-api/file/download?filename=" + appVersion.getUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .download();
    }
}
