/*
 * Links a phone number to an account from a login that carries openId and unionId. The caller
 * passes a LoginInfo, the user asks for an SMS code, and the phone and code are submitted together
 * with the login's identity fields. The activity only collects input and updates the get-code
 * button, while BindPhonePresenter sends the requests and calls back through
 * onVerifyCodeSendSuccess, onTimerTick, onTimerFinish and onBindPhoneSuccess. On success it posts
 * the finish-login and login events on the default EventBus and closes.
 */
package top.telrenia.app.ui.activity;

import static top.telrenia.app.event.EventName.EVENT_NAME_FINISH_LOGIN;
import static top.telrenia.app.event.EventName.EVENT_NAME_LOGIN;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.R;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.databinding.BindPhoneActivityBinding;
import top.telrenia.app.ui.activity.ivew.IBindPhoneView;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.presenter.BindPhonePresenter;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity<BindPhoneActivityBinding, BindPhonePresenter> implements IBindPhoneView {

    private static final String EXTRA_LOGIN_INFO = "extra_login_info";
    private LoginInfo loginInfo;

    /**
     * Entry point: loginInfo travels in the intent as a Serializable, and getIntentData refuses to
     * open the screen without it.
     */
    public static void goIntent(Context context, LoginInfo loginInfo) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_LOGIN_INFO, loginInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData() {
        loginInfo = (LoginInfo) getIntent().getSerializableExtra(EXTRA_LOGIN_INFO);
        // Without the extra, the screen shows a toast, finishes and returns false. Past this point
        // bindTelephone relies on loginInfo being non-null.
        if (loginInfo == null) {
            showToast(R.string.params_not_pass);
            finish();
            return false;
        }
        return super.getIntentData();
    }

    @Override
    protected void initView() {
        binding.back.setOnClickListener(this::onClick);
        binding.getCode.setOnClickListener(this::onClick);
        binding.confirm.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {//返回
            finish();
        } else if (id == R.id.getCode) {//获取验证码
            getCode();
        } else if (id == R.id.confirm) {//确定
            bindTelephone();
        }
    }

    @Override
    protected BindPhonePresenter getPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown before the base teardown, because its tick and finish
        // callbacks write to this activity's views.
        mPresenter.timerCancel();
        super.onDestroy();
    }

    /**
     * Disables and greys out the get-code button once a code has been sent. onTimerFinish enables
     * it again and restores the primary colour.
     */
    @Override
    public void onVerifyCodeSendSuccess() {
        binding.getCode.setEnabled(false);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long secondsUntilFinished) {
        // Shows the remaining seconds: a tick of 59 fills the countdown string with "59".
        binding.getCode.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(secondsUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCode.setText(R.string.get_verify_code);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onBindPhoneSuccess() {
        showToast(R.string.bind_telephone_success);
        // Posts the two plain-string events, finish-login first and then login, and only then
        // closes this screen.
        EventBus.getDefault().post(EVENT_NAME_FINISH_LOGIN);
        EventBus.getDefault().post(EVENT_NAME_LOGIN);
        finish();
    }

    private void getCode() {
        String telephone = binding.telephone.getText().toString().trim();
        // The phone is only checked for being empty after trimming. "  " is rejected, but any
        // other text is sent as it is.
        if (TextUtils.isEmpty(telephone)) {
            showToast(R.string.please_enter_telephone_number);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Reads and trims the field again rather than reusing telephone, which gives the same
        // value.
        paramsMap.put("phone", binding.telephone.getText().toString().trim());
        mPresenter.getCode(paramsMap);
    }

    private void bindTelephone() {
        String telephone = binding.telephone.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            showToast(R.string.please_enter_telephone_number);
            return;
        }
        // The phone is checked before the code, so if both are empty only the phone prompt
        // appears.
        String verifyCode = binding.verifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(R.string.please_enter_verify_code);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The identity fields from the login go into the same request as the phone and code.
        paramsMap.put("avatar", loginInfo.getAvatar());
        paramsMap.put("displayName", loginInfo.getDisplayName());
        paramsMap.put("openId", loginInfo.getOpenId());
        paramsMap.put("unionId", loginInfo.getUnionId());
        paramsMap.put("phone", binding.telephone.getText().toString().trim());
        paramsMap.put("code", binding.verifyCode.getText().toString().trim());
        mPresenter.bindTelephone(paramsMap);
    }
}
