/*
 * Uploads the file at a path as the multipart field "file" and hands the reply to the callback.
 */
package top.telrenia.app.ui.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;

public class FileModel {

	public void uploadFile(String filePath, Callback callback) {
		OkGo.<String>post("https://service.example/ocr-api/file/upload")
				.params("file", new File(filePath))
				.execute(callback);
	}

}
