/*
 * Lets the logged-in user pick a recharge package and pay for it with WeChat or Alipay. The
 * presenter loads the packages into a three-column grid. The user picks a package and a payment
 * type and ticks the agreement, and the recharge button then asks the presenter for payment info
 * for that package's id. Alipay info is paid on a worker thread whose result comes back through
 * mHandler. WeChat info is handed to the WeChat API, and its outcome arrives as a sticky
 * EventWechatPayResult on the bus. Either success path posts a user info refresh, opens the
 * success screen and finishes.
 */
package top.telrenia.app.ui.activity;

import static top.telrenia.app.event.EventName.EVENT_NAME_REFRESH_USERINFO;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.bean.AliPayResult;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.bean.RechargeMeal;
import top.telrenia.app.bean.WechatPayInfo;
import top.telrenia.app.databinding.RechargeActivityBinding;
import top.telrenia.app.event.EventWechatPayResult;
import top.telrenia.app.ui.activity.ivew.IRechargeView;
import top.telrenia.app.ui.adapter.RechargeMealAdapter;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.presenter.RechargePresenter;
import top.telrenia.app.ui.widget.recyclerview.GridSpaceItemDecoration;
import top.telrenia.app.utils.DisplayUtils;
import top.telrenia.app.utils.ParamsUtils;
import top.telrenia.app.utils.UserUtils;
import top.telrenia.app.wxapi.WechatUtils;

public class RechargeActivity extends BaseActivity<RechargeActivityBinding, RechargePresenter>
        implements IRechargeView {
    /**
     * The Message.what tag for the Alipay result; handleMessage ignores any other tag.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RechargeMealAdapter mealAdapter;
    /**
     * Starts false, so recharge stays blocked until the checkbox has been tapped once.
     */
    private boolean isAgree;

    /**
     * Created while the activity is being constructed. It brings the Alipay result from the pay
     * thread back to this thread for toasts and starting activities.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Only a status equal to "9000" counts as paid. Any other value, null included,
                // shows pay_fail.
                if (TextUtils.equals(resultStatus, "9000")) {
                    onPaySuccess();
                } else {
                    showToast(R.string.pay_fail);
                }
            }
        }
    };

    @Override
    protected void initView() {
        LoginInfo loginInfo = UserUtils.getInstance().getLoginInfo();

        Glide.with(this).load(ParamsUtils.getPreviewUrl(loginInfo.getAvatar()))
                .placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        // Shows the display name, or the phone number when the name is null or empty.
        binding.telephone.setText(TextUtils.isEmpty(loginInfo.getDisplayName()) ? loginInfo.getPhone() : loginInfo.getDisplayName());
        // The remaining and free counts are summed: 3 remaining and 2 free show 5.
        binding.useNumber.setText(getString(R.string.recharge_surplus_times_with_blank, loginInfo.getRemaining() + loginInfo.getFreeNums()));

        binding.rechargeMealRv.setLayoutManager(new GridLayoutManager(this, 3));
        mealAdapter = new RechargeMealAdapter();
        // A tap only moves the checked index; payment starts from the recharge button.
        mealAdapter.setOnItemClickListener((adapter, view, position) -> mealAdapter.setCheckedIndex(position));
        binding.rechargeMealRv.setAdapter(mealAdapter);
        binding.rechargeMealRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10f), false));

        binding.back.setOnClickListener(this::onClick);
        binding.wechatView.setOnClickListener(this::onClick);
        binding.aliPayView.setOnClickListener(this::onClick);
        binding.recharge.setOnClickListener(this::onClick);
        binding.buyRecord.setOnClickListener(this::onClick);
        binding.checkbox.setOnClickListener(this::onClick);
        binding.agreement.setOnClickListener(this::onClick);
        changeCheckboxUI();
    }

    private void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.wechatView) {
            // The payment type is kept in the recharge button's content description. It stays
            // empty until one of the two payment views is tapped.
            binding.recharge.setContentDescription("1");
            binding.aliCheckbox.setImageResource(R.mipmap.ic_history_record_checkbox_normal);
            binding.wechatCheckbox.setImageResource(R.mipmap.ic_history_record_checkbox_checked);
        } else if (id == R.id.aliPayView) {
            binding.recharge.setContentDescription("2");
            binding.aliCheckbox.setImageResource(R.mipmap.ic_history_record_checkbox_checked);
            binding.wechatCheckbox.setImageResource(R.mipmap.ic_history_record_checkbox_normal);
        } else if (id == R.id.recharge) {
            // The checks run in this order: agreement, then package, then payment type. Only the
            // first missing item is reported.
            if (!isAgree) {
                showToast("请阅读并同意《购买须知》");
                return;
            }
            // -1 is the no-selection value, which is also set after every package reload.
            if (mealAdapter.getCheckedIndex() == -1) {
                showToast(R.string.please_choose_recharge_meal);
                return;
            }
            if (TextUtils.isEmpty(binding.recharge.getContentDescription())) {
                showToast(R.string.please_choose_payment_type);
                return;
            }
            // payment type kept in the content description: "1" = WeChat, "2" = Alipay
            if (TextUtils.equals("1", binding.recharge.getContentDescription())) {
                // Sends the id of the checked package, not its position in the grid.
                mPresenter.wechatPay(mealAdapter.getData().get(mealAdapter.getCheckedIndex()).getId());
            } else if (TextUtils.equals("2", binding.recharge.getContentDescription())) {
                mPresenter.aliPay(mealAdapter.getData().get(mealAdapter.getCheckedIndex()).getId());
            }
        } else if (id == R.id.buyRecord) {
            startActivity(RechargeRecordActivity.class);
        } else if (id == R.id.checkbox) {
            // Each tap flips the flag and redraws the checkbox image to match.
            isAgree = !isAgree;
            changeCheckboxUI();
        } else if (id == R.id.agreement) {
            startActivity(BuyAgreementActivity.class);
        }
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarView(binding.statusBar).init();
    }

    @Override
    protected RechargePresenter getPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        mPresenter.selectRechargeMeal();
    }

    @Override
    public void onBackPressed() {
        // Back, including the back view, asks for confirmation first. finish runs only when the
        // dialog reports confirm; cancelling keeps the user on this page.
        OperateConfirmDialog.build(mActivity, getString(R.string.level_recharge_tip),
                "取消", "确定", confirm -> {
                    if (confirm) {
                        finish();
                    }
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(EventWechatPayResult event) {
        // A null event and an event not marked success both show pay_fail.
        if (event == null || !event.isSuccess()) {
            showToast(R.string.pay_fail);
        } else {
            onPaySuccess();
        }
    }

    @Override
    public void onGetRechargeMealSuccess(List<RechargeMeal> rechargeMeals) {
        // Replaces the list: old packages are cleared, new ones are added if the list is not null,
        // and the selection is reset so a stale index cannot point into the new data.
        mealAdapter.getData().clear();
        if (rechargeMeals != null) {
            mealAdapter.addData(rechargeMeals);
        }
        mealAdapter.setCheckedIndex(-1);
    }

    @Override
    public void onPaySuccess() {
        // Posts the refresh name as a plain String. String subscribers such as MainActivity's turn
        // it into a user info reload.
        EventBus.getDefault().post(EVENT_NAME_REFRESH_USERINFO);
        startActivity(RechargeSuccessActivity.class);
        finish();
    }

    @Override
    public void onGetAliPayInfoSuccess(String orderInfo) {
        alipay(orderInfo);
    }

    @Override
    public void onGetWechatPayInfoSuccess(WechatPayInfo wechatPayInfo) {
        wechatPay(wechatPayInfo);
    }

    private void alipay(String orderInfo) {
        // payV2 runs on a new thread, and its result map is handed to mHandler instead of being
        // used on this thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wechatPay(WechatPayInfo wechatPayInfo) {
        // Copies each field of the server's pay info into the WeChat PayReq. The result comes back
        // later through the event subscriber, not from sendReq.
        PayReq request = new PayReq();
        request.appId = wechatPayInfo.getAppid();
        request.partnerId = wechatPayInfo.getPartnerid();
        request.prepayId = wechatPayInfo.getPrepayid();
        request.nonceStr = wechatPayInfo.getNoncestr();
        request.timeStamp = wechatPayInfo.getTimestamp();
        request.sign = wechatPayInfo.getSign();
        request.packageValue = wechatPayInfo.getMpackage();
        WechatUtils.getWechatApi().sendReq(request);
    }

    private void changeCheckboxUI() {
        if (isAgree) {
            binding.checkbox.setImageResource(R.mipmap.ic_history_record_checkbox_checked);
        } else {
            binding.checkbox.setImageResource(R.mipmap.ic_history_record_checkbox_normal);
        }
    }
}
