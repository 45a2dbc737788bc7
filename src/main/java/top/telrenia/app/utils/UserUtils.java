/*
 * Stores the logged-in user's token, id, phone number and full login data in one private
 * preferences file, behind a singleton created by init. Values are read back on demand, and an
 * empty token means logged out. logout wipes the file and posts a logout event so open pages can
 * react.
 */
package top.telrenia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.event.EventName;

/**
 * 登录用户数据，保存在 SharedPreferences 中，重启应用后仍有效
 */
public class UserUtils {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TELEPHONE = "telephone";
    private static final String KEY_LOGIN_INFO = "login_info";

    /**
     * Null until init runs; getInstance returns it as is.
     */
    private static UserUtils instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private UserUtils(Context context) {
        // MODE_PRIVATE keeps the "user" file readable by this app only.
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * 由 App 启动时调用
     */
    public static void init(Context context) {
        instance = new UserUtils(context);
    }

    public static UserUtils getInstance() {
        return instance;
    }

    public String getToken() {
        // Empty string when no token is stored, which isLogin treats as logged out.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public int getUserId() {
        // 0 when no id is stored.
        return preferences.getInt(KEY_USER_ID, 0);
    }

    public void setUserId(int userId) {
        preferences.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public String getTelephone() {
        return preferences.getString(KEY_TELEPHONE, "");
    }

    public void setTelephone(String telephone) {
        preferences.edit().putString(KEY_TELEPHONE, telephone).apply();
    }

    public LoginInfo getLoginInfo() {
        // With nothing stored the string is null and Gson returns null.
        return gson.fromJson(preferences.getString(KEY_LOGIN_INFO, null), LoginInfo.class);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        // Stored as JSON text, so LoginInfo must stay Gson-serialisable.
        preferences.edit().putString(KEY_LOGIN_INFO, gson.toJson(loginInfo)).apply();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 清除登录数据并通知各页面
     */
    public void logout() {
        // Removes every key in the file, not only the token.
        preferences.edit().clear().apply();
        EventBus.getDefault().post(EventName.EVENT_NAME_LOGOUT);
    }
}
