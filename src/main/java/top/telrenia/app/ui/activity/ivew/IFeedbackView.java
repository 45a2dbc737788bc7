package top.telrenia.app.ui.activity.ivew;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Callbacks for the feedback screen: picked media, each uploaded image URL, and final submission.
 */
public interface IFeedbackView {

    void onGetMediaSuccessCallback(List<LocalMedia> list);

    void onImageUploadSuccess(String url);

    void onFeedbackSuccess();
}
