/*
 * Wraps the account endpoints: login by code, password or WeChat, phone binding, profile changes,
 * feedback, account cancellation and the share counters. Every method only starts an asynchronous
 * OkGo request, and the outcome reaches the caller through the callback. Login-stage calls send no
 * token, while the later ones read the current token from UserUtils at call time, so they must
 * follow a successful login.
 */
package top.telrenia.app.ui.model;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

import top.telrenia.app.utils.ParamsUtils;
import top.telrenia.app.utils.UserUtils;

public class UserModel {

	/**
	 * Login-stage calls pass their params through ParamsUtils.appParams, which builds the request
	 * URL from them, and send no token header.
	 */
	public void getCode(Map<String, String> params, Callback callback) {
		OkGo.<String>post(
            ParamsUtils.appParams("https://service.example/ocr-api/login/msg", params)
        ).execute(callback);
	}

	public void wechatLogin(Map<String, String> params, Callback callback) {
		OkGo.<String>post(
            ParamsUtils.appParams("https://service.example/ocr-api/login/wx/callback", params)
        ).execute(callback);
	}

	public void passwordLogin(Map<String, String> params, Callback callback) {
		OkGo.<String>post(ParamsUtils.appParams(
                "https://service.example/ocr-api/login/login", params
        )).execute(callback);
	}

	public void verifyCodeLogin(Map<String, String> params, Callback callback) {
		OkGo.<String>post(
            ParamsUtils.appParams("https://service.example/ocr-api/login/code_login", params)
        ).execute(callback);
	}

	/**
	 * Unlike the login calls, binding sends params as a JSON body; it carries no token either.
	 */
	public void bindTelephone(Map<String, String> params, Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/login/wx/login")
				.upJson(new Gson().toJson(params))
				.execute(callback);
	}

	/**
	 * The token is read on each call, so a fresh login takes effect on the next request without
	 * rebuilding this model.
	 */
	public void selectUserinfo(Callback callback) {
		OkGo.<String>get(
						"https://service.example/ocr-api/user/user_info").headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}

	public void updatePassword(Map<String, String> params, Callback callback) {
		OkGo.<String>post(ParamsUtils.appParams(
                        "https://service.example/ocr-api/user/forgot_pwd", params))
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}

	public void updateTelephone(Map<String, String> params, Callback callback) {
		OkGo.<String>post(
						ParamsUtils.appParams("https://service.example/ocr-api/user/change_phone", params))
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}

	/**
	 * Avatar changes post JSON, while password, phone and feedback updates put params into the URL
	 * through appParams.
	 */
	public void updateAvatar(Map<String, String> params, Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/user/edit_avatar")
				.headers("token", UserUtils.getInstance().getToken())
				.upJson(new Gson().toJson(params))
				.execute(callback);
	}

	public void feedback(Map<String, String> params, Callback callback) {
		OkGo.<String>post(ParamsUtils.appParams(
                        "https://service.example/ocr-api/user/feedback", params))
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}

	public void cancelAccount(Callback callback) {
		OkGo.<String>get("https://service.example/ocr-api/user/cancel_account")
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}

	/**
	 * Reads the share counters; addUseNumber below posts with no parameters, only the token
	 * header.
	 */
	public void selectShareCount(Callback callback) {
		OkGo.<String>get("https://service.example/ocr-api/activity/getCount")
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}

	public void addUseNumber(Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/activity/share_success")
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}
}
