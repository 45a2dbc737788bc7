/*
 * Sends a mini program card to WeChat through the app's shared WeChat API instance, with a title,
 * page path and thumbnail.
 */
package top.telrenia.app.utils;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import top.telrenia.app.constant.Constant;
import top.telrenia.app.wxapi.WechatUtils;

/**
 * 微信分享
 */
public class ShareUtils {

    /**
     * 分享小程序到微信
     *
     * @param scene  0 微信好友，1 朋友圈
     * @param path   小程序页面路径
     * @param bitmap 缩略图，不超过 128KB
     */
    public static void shareMiniProgram2Wechat(int scene, String title, String path, Bitmap bitmap) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // 低版本微信打开的网页（占位地址）
        miniProgram.webpageUrl = "https://www.app.example/";
        // Mini program id from the app constants; path picks the page inside it.
        miniProgram.userName = Constant.WECHAT_MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Timestamped so each request has its own transaction tag.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // Chooses chat or timeline as described for scene.
        req.scene = scene;
        WechatUtils.getWechatApi().sendReq(req);
    }
}
