/*
 * Moves the account to a new phone number. It shows the current number from UserUtils, sends an
 * SMS code to the new number, then submits the old number, the new number and the code.
 * ChangeTelephonePresenter sends the requests, and its callbacks update the get-code button and
 * report success. A successful update posts the finish-settings event, clears the local login and
 * sends the user to LoginActivity to sign in again.
 */
package top.telrenia.app.ui.activity;

import static top.telrenia.app.event.EventName.EVENT_NAME_FINISH_SETTINGS;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.R;
import top.telrenia.app.databinding.ChangeTelephoneActivityBinding;
import top.telrenia.app.ui.activity.ivew.IChangeTelephoneView;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.presenter.ChangeTelephonePresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.utils.UserUtils;

/**
 * 修改手机号
 */
public class ChangeTelephoneActivity extends BaseActivity<ChangeTelephoneActivityBinding, ChangeTelephonePresenter> implements IChangeTelephoneView {

    @Override
    protected void initView() {
        // The current number is only shown here. updateTelephone takes it again from UserUtils,
        // not from this field.
        binding.telephone.setText(UserUtils.getInstance().getTelephone());
        binding.submit.setOnClickListener(this::onClick);
        binding.getCode.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.getCode) {//获取验证码
            getCode();
        } else if (id == R.id.submit) {//确定
            updateTelephone();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle(R.string.change_telephone_number).builder();
    }

    @Override
    protected ChangeTelephonePresenter getPresenter() {
        return new ChangeTelephonePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's countdown before the base teardown, because its callbacks update
        // this activity's button.
        mPresenter.timerCancel();
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // Locks the get-code button during the countdown. onTimerFinish enables it again with the
        // primary colour.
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
    public void onUpdateTelephoneSuccess() {
        showToast(R.string.telephone_update_success_and_relogin_tip);
        // Closes settings by event, clears the session, then opens LoginActivity before finishing,
        // so the user comes back in through the login screen.
        EventBus.getDefault().post(EVENT_NAME_FINISH_SETTINGS);
        UserUtils.getInstance().logout();
        startActivity(LoginActivity.class);
        finish();
    }

    private void getCode() {
        String newTelephone = binding.newTelephone.getText().toString().trim();
        // The code goes to the new number, not the current one, and only emptiness is checked.
        if (TextUtils.isEmpty(newTelephone)) {
            showToast(R.string.please_enter_new_telephone_number);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", binding.newTelephone.getText().toString().trim());
        mPresenter.getCode(paramsMap);
    }

    private void updateTelephone() {
        String newTelephone = binding.newTelephone.getText().toString().trim();
        if (TextUtils.isEmpty(newTelephone)) {
            showToast(R.string.please_enter_new_telephone_number);
            return;
        }
        String verifyCode = binding.verifyCode.getText().toString().trim();
        // The new number is checked before the code, so if both are empty only the new-number
        // prompt appears.
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(R.string.please_enter_verify_code);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // "phone" carries the stored current number and "newPhone" carries the typed one; the code
        // sent to the new number goes with them.
        paramsMap.put("phone", UserUtils.getInstance().getTelephone());
        paramsMap.put("newPhone", binding.newTelephone.getText().toString().trim());
        paramsMap.put("code", binding.verifyCode.getText().toString().trim());
        mPresenter.updateTelephone(paramsMap);
    }
}
