package top.telrenia.app.event;

/**
 * 事件类型名称
 */
public class EventName {

    /**
     * 关闭登录相关页面
     */
    public static final String EVENT_NAME_FINISH_LOGIN = "event_name_finish_login";

    /**
     * 刷新个人信息
     */
    public static final String EVENT_NAME_REFRESH_USERINFO = "event_name_refresh_userinfo";

    /**
     * 登录成功
     */
    public static final String EVENT_NAME_LOGIN = "event_name_login";

    /**
     * 退出登录
     */
    public static final String EVENT_NAME_LOGOUT = "event_name_logout";

    /**
     * 关闭设置页面
     */
    public static final String EVENT_NAME_FINISH_SETTINGS = "event_name_finish_settings";
}
