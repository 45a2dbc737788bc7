package top.telrenia.app.ui.activity.ivew;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Callbacks for the feedback screen: picked media, the uploaded images' names joined by
 * commas, and final submission.
 */
public interface IFeedbackView {

    void onGetMediaSuccessCallback(List<LocalMedia> list);

    void onImageUploadSuccess(String images);

    void onFeedbackSuccess();
}
