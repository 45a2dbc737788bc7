/*
 * Receives WeChat's callbacks after login authorisation or sharing, hands them to the SDK, and
 * closes itself at once without showing anything. A successful response is posted on EventBus with
 * the auth code when there is one; failed or cancelled responses post nothing.
 */
package top.telrenia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.event.EventWechatRespResult;

/**
 * 微信授权登录、分享的回调页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent routes the callback to onReq or onResp before the activity closes.
        WechatUtils.getWechatApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a callback arriving at an instance that is already running.
        WechatUtils.getWechatApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 授权或分享成功时通知登录页、分享页；授权时带上 code
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only login responses carry a code; a successful share posts a null code.
            String code = baseResp instanceof SendAuth.Resp ? ((SendAuth.Resp) baseResp).code : null;
            EventBus.getDefault().post(new EventWechatRespResult(code));
        }
    }
}
