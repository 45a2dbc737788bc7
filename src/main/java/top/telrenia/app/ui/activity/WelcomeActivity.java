/*
 * Splash screen: logged-in users skip the privacy dialog and a two-second countdown starts, while
 * other users see the dialog and the countdown starts once they answer, whatever the answer. When
 * the countdown ends, MainActivity is opened and this screen finishes. The presenter is also asked
 * for the current version while the screen loads.
 */
package top.telrenia.app.ui.activity;

import android.os.CountDownTimer;

import com.gyf.immersionbar.ImmersionBar;

import top.telrenia.app.constant.Constant;
import top.telrenia.app.databinding.WelcomeActivityBinding;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.dialog.PrivateAgreementDialog;
import top.telrenia.app.ui.presenter.WelcomePresenter;
import top.telrenia.app.utils.UserUtils;

public class WelcomeActivity extends BaseActivity<WelcomeActivityBinding, WelcomePresenter> {

    /**
     * Created in initView before isShowPrivateAgreement starts it; set to null in onDestroy.
     */
    private Timer mTimer;

    @Override
    protected void initView() {
        // 2000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        mTimer = new Timer(2000, 1000);
        isShowPrivateAgreement();
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected WelcomePresenter getPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.selectCurrentVersion();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Cancelling stops onFinish from opening MainActivity after this screen is gone.
            mTimer.cancel();
        }
        mTimer = null;
        super.onDestroy();
    }

    private void isShowPrivateAgreement() {
        if (UserUtils.getInstance().isLogin()) {
            // A logged-in user is treated as having agreed without seeing the dialog.
            Constant.isAgree = true;
            mTimer.start();
        } else {
            PrivateAgreementDialog.build(this, isAgree -> {
                Constant.isAgree = isAgree;
                // The timer starts for both answers, so refusing still leads on to MainActivity.
                mTimer.start();
            });
        }
    }

    /**
     * An inner class so onFinish can call the activity's startActivity and finish.
     */
    private class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            startActivity(MainActivity.class);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
