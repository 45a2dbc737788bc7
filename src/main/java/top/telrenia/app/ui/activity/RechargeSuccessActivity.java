/*
 * Shown after a successful recharge. Back only closes this screen, while the main button starts
 * MainActivity and then calls ActivityController.finishAll.
 */
package top.telrenia.app.ui.activity;

import android.view.View;

import top.telrenia.app.R;
import top.telrenia.app.databinding.RechargeSuccessActivityBinding;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.utils.ActivityController;

public class RechargeSuccessActivity extends BaseActivity<RechargeSuccessActivityBinding, BasePresenter> {
    @Override
    protected void initView() {
        binding.back.setOnClickListener(this::onClick);
        binding.goMain.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back) {
            finish();
        } else if (id == R.id.goMain) {
            startActivity(MainActivity.class);
            ActivityController.finishAll();
        }
    }
}
