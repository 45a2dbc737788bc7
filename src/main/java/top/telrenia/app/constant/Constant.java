package top.telrenia.app.constant;

/**
 * 全局常量与标记
 */
public class Constant {

    /**
     * 是否已同意隐私协议
     */
    public static boolean isAgree;

    /**
     * 当前版本是否在审核中（比服务器发布的最新版本还新），审核中不引导充值
     */
    public static boolean isVerify;

    /**
     * 微信开放平台 AppID（占位值，真实 ID 不在源码中）
     */
    public static final String WECHAT_APP_ID = "wx0000000000000000";

    /**
     * 分享的小程序原始 ID（占位值）
     */
    public static final String WECHAT_MINI_PROGRAM_ID = "gh_000000000000";
}
