/*
 * Receives WeChat's payment callback. The first intent and any later one both go to the shared
 * IWXAPI from WechatUtils, which calls back onReq or onResp, and the screen finishes at once
 * without showing anything. WechatUtils.init must have run first, because the API object is a
 * static field that is null until then.
 */
package top.telrenia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.event.EventWechatPayResult;

/**
 * 微信支付的回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatUtils.getWechatApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WechatUtils.getWechatApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 通知充值页支付结果，errCode 为 0 时支付成功
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Posts true on the default EventBus only when errCode equals ERR_OK; any other code,
            // such as a cancel, posts false.
            EventBus.getDefault().post(new EventWechatPayResult(baseResp.errCode == BaseResp.ErrCode.ERR_OK));
        }
    }
}
