/*
 * Application subclass whose onCreate, after the framework's own onCreate, passes itself to
 * UserUtils.init and WechatUtils.init.
 */
package top.telrenia.app;

import android.app.Application;

import top.telrenia.app.utils.UserUtils;
import top.telrenia.app.wxapi.WechatUtils;

/**
 * 应用入口：为用户信息存储和微信 SDK 提供 application context
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserUtils.init(this);
        WechatUtils.init(this);
    }
}
