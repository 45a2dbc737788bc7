/*
 * Wraps the text-recognition and question-search endpoints: an OAuth token request and an OCR call
 * on an external service, then search and history calls on the app server, each asynchronous and
 * reported through the given callback.
 */
package top.telrenia.app.ui.model;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

import top.telrenia.app.utils.UserUtils;

public class SubjectModel {
	
	/**
	 * Returns the access token that discernWords needs, so call this first and pass its result on.
	 */
	public void getAccessToken(Map<String, String> params, Callback callback) {
		OkGo.<String>get("https://aip.baidubce.com/oauth/2.0/token")
				.params(params)
				.execute(callback);
	}
	
	/**
	 * The token rides in the query string, while params are sent as form fields.
	 */
	public void discernWords(Map<String, String> params, String accessToken, Callback callback) {
		OkGo.<String>post(
						"https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic?access_token=" + accessToken)
				.params(params)
				.execute(callback);
	}

	/**
	 * Search and history deletion send params as a Gson JSON body; history listing sends them as
	 * query parameters.
	 */
	public void searchSubject(Map<String, String> params, Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/user/search")
				.headers("token", UserUtils.getInstance().getToken())
				.upJson(new Gson().toJson(params))
				.execute(callback);
	}

	public void selectSubjectHistory(Map<String, String> params, Callback callback) {
		OkGo.<String>get("https://service.example/ocr-api/user/user_history")
				.headers("token", UserUtils.getInstance().getToken())
				.params(params)
				.execute(callback);
	}

	public void deleteHistoryRecord(Map<String, String> params, Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/user/delete_histories")
				.headers("token", UserUtils.getInstance().getToken())
				.upJson(new Gson().toJson(params))
				.execute(callback);
	}

}
