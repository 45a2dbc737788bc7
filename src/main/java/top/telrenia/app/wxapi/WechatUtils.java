/*
 * Keeps one IWXAPI for the whole process. init creates it with the app id and registers that id,
 * and the getters read the same static field, so before init getWechatApi returns null and
 * isWeiXinAppInstall throws.
 */
package top.telrenia.app.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import top.telrenia.app.constant.Constant;

/**
 * 微信 SDK 入口
 */
public class WechatUtils {

    private static IWXAPI wechatApi;

    /**
     * 创建并注册 IWXAPI，由 App 启动时调用
     */
    public static void init(Context context) {
        wechatApi = WXAPIFactory.createWXAPI(context, Constant.WECHAT_APP_ID);
        wechatApi.registerApp(Constant.WECHAT_APP_ID);
    }

    public static IWXAPI getWechatApi() {
        return wechatApi;
    }

    public static boolean isWeiXinAppInstall() {
        return wechatApi.isWXAppInstalled();
    }
}
