/*
 * Account-deletion screen. The cancel button asks for confirmation in an OperateConfirmDialog, and
 * only a confirmed answer calls CancelAccountPresenter.cancelAccount, while give-up just closes
 * the screen. The success callback clears the local login, opens MainActivity and then finishes
 * every activity tracked by ActivityController.
 */
package top.telrenia.app.ui.activity;

import android.view.View;

import top.telrenia.app.R;
import top.telrenia.app.databinding.CancelAccountActivityBinding;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.presenter.CancelAccountPresenter;
import top.telrenia.app.ui.presenter.ICancelAccountView;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.utils.ActivityController;
import top.telrenia.app.utils.UserUtils;

public class CancelAccountActivity extends BaseActivity<CancelAccountActivityBinding, CancelAccountPresenter> implements ICancelAccountView, View.OnClickListener {

    @Override
    protected void initView() {
        binding.giveUp.setOnClickListener(this);
        binding.cancelAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancelAccount) {
            OperateConfirmDialog.build(this, "确定注销您的账号吗？", "取消", "确定注销", confirmed -> {
                // Only a true answer from the dialog sends the deletion request; any other answer
                // leaves the account alone.
                if (confirmed) {
                    mPresenter.cancelAccount();
                }
            });
        } else if (id == R.id.giveUp) {
            finish();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle(R.string.cancel_account)
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    @Override
    protected CancelAccountPresenter getPresenter() {
        return new CancelAccountPresenter(this);
    }

    @Override
    public void onCancelAccountSuccess() {
        showToast("注销成功");
        //注销成功后，退出登录
        //清除全局缓存的数据
        UserUtils.getInstance().logout();
        // startActivity only queues the launch, so the new MainActivity has not been created yet
        // when finishAll closes the existing stack. That is why the user still ends up on a main
        // screen.
        startActivity(MainActivity.class);
        //关闭所有Activity
        ActivityController.finishAll();
    }
}
