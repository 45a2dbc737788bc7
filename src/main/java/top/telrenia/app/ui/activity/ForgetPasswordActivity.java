/*
 * Resets a password with an SMS code. When a user is logged in, their phone is filled in and
 * locked, and otherwise it stays editable. Get-code sends the phone to the presenter, whose
 * callbacks disable the button, show a countdown and re-enable it at the end. Submit checks phone,
 * code and new password in that order before sending all three. onDestroy cancels the presenter's
 * timer.
 */
package top.telrenia.app.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.databinding.ForgetPasswordActivityBinding;
import top.telrenia.app.ui.activity.ivew.IForgetPasswordView;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.presenter.ForgetPasswordPresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.utils.UserUtils;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordActivityBinding, ForgetPasswordPresenter> implements IForgetPasswordView {

    @Override
    protected void initView() {
        // A logged-in user can only reset the password for the stored number.
        if (UserUtils.getInstance().isLogin()) {
            binding.telephone.setText(UserUtils.getInstance().getTelephone());
            binding.telephone.setEnabled(false);
        } else {
            binding.telephone.setEnabled(true);
        }

        binding.getCode.setOnClickListener(this::onClick);
        binding.submit.setOnClickListener(this::onClick);
    }

    /**
     * One handler for both buttons, dispatched by view id.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.getCode) getCode();
        else if (id == R.id.submit) updatePassword();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle(R.string.forget_password).builder();
    }

    @Override
    protected ForgetPasswordPresenter getPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so no tick reaches the destroyed views.
        mPresenter.timerCancel();
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // The button stays disabled until onTimerFinish re-enables it, which blocks repeated code
        // requests during the countdown.
        binding.getCode.setEnabled(false);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long secondsUntilFinished) {
        // The presenter supplies whole seconds, formatted into the countdown string.
        binding.getCode.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(secondsUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCode.setText(R.string.get_verify_code);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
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

    /**
     * Validation stops at the first empty field after trimming, so a password made only of spaces
     * counts as empty.
     */
    private void updatePassword() {
        if (TextUtils.isEmpty(binding.telephone.getText().toString().trim())) {
            showToast(R.string.please_enter_telephone_number);
            return;
        }
        if (TextUtils.isEmpty(binding.verifyCode.getText().toString().trim())) {
            showToast(R.string.please_enter_verify_code);
            return;
        }
        if (TextUtils.isEmpty(binding.password.getText().toString().trim())) {
            showToast(R.string.please_enter_new_password);
            return;
        }
        // Values are trimmed the same way as in validation, so spaces around the password are not
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("code", binding.verifyCode.getText().toString().trim());
        map.put("phone", binding.telephone.getText().toString().trim());
        map.put("password", binding.password.getText().toString().trim());
        mPresenter.updatePassword(map);
    }
}
