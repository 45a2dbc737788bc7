/*
 * Wraps system endpoints for the support phone, the version check and report, and image tutorials,
 * each started asynchronously with results delivered to the callback.
 */
package top.telrenia.app.ui.model;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

import top.telrenia.app.utils.UserUtils;

public class SystemModel {

	/**
	 * Unlike the other methods, this sends no token, so it also works when logged out.
	 */
	public void selectServicePhone(Callback callback) {
		OkGo.<String>get("https://service.example/ocr-api/user/customer_number").execute(callback);
	}

	public void selectCurrentVersion(Map<String, String> params, Callback callback) {
		OkGo.<String>get("https://service.example/ocr-api/app/get_version")
				.headers("token", UserUtils.getInstance().getToken()).params(params)
				.execute(callback);
	}

	/**
	 * Sends params as a JSON body, whereas selectCurrentVersion sends them as query parameters.
	 */
	public void submitVersion(Map<String, String> params, Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/app/add")
				.headers("token", UserUtils.getInstance().getToken())
				.upJson(new Gson().toJson(params))
				.execute(callback);
	}

	public void selectImageTutorial(Callback callback) {
		OkGo.<String>get("https://service.example/ocr-api/img/image_list")
				.headers("token", UserUtils.getInstance().getToken())
				.execute(callback);
	}
}
