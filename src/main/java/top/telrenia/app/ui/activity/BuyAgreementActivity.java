/*
 * Static purchase-notice page that only sets a navigation bar titled 购买须知 with a bottom shadow. It
 * wires no listeners and has no request logic.
 */
package top.telrenia.app.ui.activity;

import android.view.View;

import top.telrenia.app.databinding.BuyAgreementActivityBinding;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;

public class BuyAgreementActivity extends BaseActivity<BuyAgreementActivityBinding, BasePresenter>{

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("购买须知")
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    /**
     * There are no views to bind here; the layout itself holds the content.
     */
    @Override
    protected void initView() {
    }

}
