/*
 * Logs in by password, by SMS code or through WeChat. loginType selects which inputs are shown and
 * which presenter call is made, and isAgree tracks the agreement checkbox. The app-wide
 * Constant.isAgree is checked first and may open a dialog. EventBus is registered in loadData, and
 * sticky events either close the screen or carry a WeChat code that is passed to the presenter's
 * wechatLogin. The presenter answers through callbacks that drive the code countdown, route an
 * account without a bound phone to BindPhoneActivity, or post the login event and finish.
 */
package top.telrenia.app.ui.activity;

import static top.telrenia.app.event.EventName.EVENT_NAME_FINISH_LOGIN;
import static top.telrenia.app.event.EventName.EVENT_NAME_LOGIN;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.constant.Constant;
import top.telrenia.app.databinding.LoginActivityBinding;
import top.telrenia.app.event.EventWechatRespResult;
import top.telrenia.app.ui.activity.ivew.ILoginView;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.dialog.PrivateAgreementDialog;
import top.telrenia.app.ui.presenter.LoginPresenter;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginActivityBinding, LoginPresenter> implements ILoginView {
    /**
     * 0 means password login and 1 means code login, and it starts at 0 so the password form shows
     * first.
     */
    private int loginType;
    /**
     * Starts false, so the checkbox begins unticked.
     */
    private boolean isAgree;

    @Override
    protected void initView() {
        binding.passwordLoginView.setOnClickListener(this::onClick);
        binding.verifyCodeLoginView.setOnClickListener(this::onClick);
        binding.userAgreement.setOnClickListener(this::onClick);
        binding.privateAgreement.setOnClickListener(this::onClick);
        binding.checkbox.setOnClickListener(this::onClick);
        binding.wechatLogin.setOnClickListener(this::onClick);
        binding.forgetPassword.setOnClickListener(this::onClick);
        binding.getCode.setOnClickListener(this::onClick);
        binding.login.setOnClickListener(this::onClick);

        // Applies the starting tab and checkbox state, since no click has happened yet.
        changeLoginUI();
        changeCheckboxUI();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.passwordLoginView:
                // Tapping the tab that is already selected does nothing.
                if (loginType == 0) return;
                loginType = 0;
                changeLoginUI();
                break;
            case R.id.verifyCodeLoginView:
                if (loginType == 1) return;
                loginType = 1;
                changeLoginUI();
                break;
            case R.id.checkbox:
                isAgree = !isAgree;
                changeCheckboxUI();
                break;
            case R.id.userAgreement:
                WebViewActivity.goIntent(mActivity, getString(R.string.user_agreement), "https://app-site.example/agreement.html");
                break;
            case R.id.privateAgreement:
                WebViewActivity.goIntent(mActivity, getString(R.string.private_agreement), "https://app-site.example/privacy_policy.html");
                break;
            case R.id.login:
                checkParams();
                break;
            case R.id.wechatLogin:
                // WeChat login checks only the local checkbox, not Constant.isAgree.
                if (!isAgree) {
                    showToast(R.string.read_and_agree_user_agreement_and_private_agreement);
                    return;
                }
                mPresenter.awakenWechat();
                break;
            case R.id.forgetPassword:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.getCode:
                getCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadData() {
        // Because both subscribers are sticky, a matching event posted before this call is
        // delivered right after registering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.timerCancel();
        super.onDestroy();
    }

    /**
     * Only the finish-login name acts, and any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String name) {
        if (TextUtils.equals(EVENT_NAME_FINISH_LOGIN, name)) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWechatRespResultEvent(EventWechatRespResult wechatRespResult) {
        // A non-null result hands its code to the presenter for the WeChat login request.
        if (wechatRespResult != null) mPresenter.wechatLogin(wechatRespResult.getCode());
        else showToast(R.string.wake_wechat_failed);
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // Disabled until onTimerFinish, so codes cannot be requested again mid-countdown.
        binding.getCode.setEnabled(false);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long secondsUntilFinished) {
        binding.getCode.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(secondsUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCode.setText(R.string.get_verify_code);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onUnbindPhoneCallback(LoginInfo loginInfo) {
        // Reached when the presenter reports that the account needs a phone bound, and the login
        // info is forwarded.
        BindPhoneActivity.goIntent(this, loginInfo);
    }

    @Override
    public void onLoginSuccess() {
        showToast(R.string.login_success);
        // Broadcasts the login name on the bus before closing the screen.
        EventBus.getDefault().post(EVENT_NAME_LOGIN);
        finish();
    }

    /**
     * Bold, black text, a visible tab bar and the input block mark the selected mode, and the
     * other tab's bar is only INVISIBLE so it keeps its space.
     */
    private void changeLoginUI() {
        if (loginType == 0) {
            binding.passwordLoginText.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.verifyCodeLoginText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            binding.passwordLoginText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.verifyCodeLoginText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.passwordLoginTab.setVisibility(View.VISIBLE);
            binding.verifyCodeLoginTab.setVisibility(View.INVISIBLE);
            binding.passwordInputView.setVisibility(View.VISIBLE);
            binding.verifyCodeInputView.setVisibility(View.GONE);
        } else {
            binding.passwordLoginText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            binding.verifyCodeLoginText.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.passwordLoginText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.verifyCodeLoginText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.passwordLoginTab.setVisibility(View.INVISIBLE);
            binding.verifyCodeLoginTab.setVisibility(View.VISIBLE);
            binding.passwordInputView.setVisibility(View.GONE);
            binding.verifyCodeInputView.setVisibility(View.VISIBLE);
        }
    }

    private void changeCheckboxUI() {
        if (isAgree) binding.checkbox.setImageResource(R.mipmap.ic_login_checkbox_checked);
        else binding.checkbox.setImageResource(R.mipmap.ic_login_checkbox_normal);
    }

    private void getCode() {
        if (TextUtils.isEmpty(binding.telephone.getText().toString().trim())) {
            showToast(R.string.please_enter_telephone_number);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", binding.telephone.getText().toString().trim());
        mPresenter.getCode(map);
    }

    private void checkParams() {
        // Without the platform agreement, a dialog is shown and this tap ends. Agreeing sets both
        // flags and ticks the box, but the user must tap login again.
        if (!Constant.isAgree) {
            PrivateAgreementDialog.build(mActivity, agreed -> {
                Constant.isAgree = agreed;
                if (agreed) {
                    LoginActivity.this.isAgree = true;
                    changeCheckboxUI();
                } else {
                    showToast("您已拒绝平台协议，不能为您提供完整功能");
                }
            });
            return;
        }

        // Even after the platform agreement, the local checkbox must be ticked.
        if (!isAgree) {
            showToast(R.string.read_and_agree_user_agreement_and_private_agreement);
            return;
        }
        login();
    }

    private void login() {
        // Any loginType other than 0 or 1 sends nothing.
        if (loginType == 0) passwordLogin();
        else if (loginType == 1) verifyCodeLogin();
    }

    // 密码登录
    private void passwordLogin() {
        // The password path needs phone and password, and the code field is ignored.
        if (TextUtils.isEmpty(binding.telephone.getText().toString().trim())) {
            showToast(R.string.please_enter_telephone_number);
            return;
        }
        if (TextUtils.isEmpty(binding.password.getText().toString().trim())) {
            showToast(R.string.please_enter_login_password);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", binding.telephone.getText().toString().trim());
        map.put("password", binding.password.getText().toString().trim());
        mPresenter.passwordLogin(map);
    }

    // 验证码登录
    private void verifyCodeLogin() {
        // The code path needs phone and code, and the password field is ignored.
        if (TextUtils.isEmpty(binding.telephone.getText().toString().trim())) {
            showToast(R.string.please_enter_telephone_number);
            return;
        }
        if (TextUtils.isEmpty(binding.verifyCode.getText().toString().trim())) {
            showToast(R.string.please_enter_verify_code);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", binding.telephone.getText().toString().trim());
        map.put("code", binding.verifyCode.getText().toString().trim());
        mPresenter.verifyCodeLogin(map);
    }
}
