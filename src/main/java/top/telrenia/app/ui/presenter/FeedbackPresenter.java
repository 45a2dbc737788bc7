/*
 * Backs the feedback screen. It opens a multi-image picker, uploads the chosen images one at a
 * time, and submits the feedback form. Uploads are chained: each success callback appends the
 * returned string to a comma-joined buffer and starts the next image. So imageList, currentIndex
 * and sb form shared state that each uploadImages call resets. When the last image is in, the view
 * gets the joined string; the first failure stops the chain. The feedback call reads 10200 as
 * success and 10600 as an invalid token.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.pictureselector.GlideEngine;
import top.telrenia.app.pictureselector.ImageCompressEngine;
import top.telrenia.app.ui.activity.FeedbackActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.FileModel;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

public class FeedbackPresenter extends BasePresenter {

    private final FeedbackActivity mView;
    private final UserModel userModel;
    private final FileModel fileModel;
    /**
     * Collects upload results as "a,b," during a run; the trailing comma is cut when the run ends.
     */
    private StringBuffer sb;
    /**
     * Index of the image being uploaded; it equals imageList.size() once every upload has
     * succeeded.
     */
    private int currentIndex;
    private List<LocalMedia> imageList;

    public FeedbackPresenter(FeedbackActivity feedbackActivity) {
        mView = feedbackActivity;
        userModel = new UserModel();
        fileModel = new FileModel();
    }

    public void openAlbum(List<LocalMedia> list) {
        // The picker caps selection at FeedbackActivity.MAX_CHOOSE and marks the passed list as
        // already selected.
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageCompressEngine())
                .isDisplayCamera(true)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setSelectedData(list)
                .setMaxSelectNum(FeedbackActivity.MAX_CHOOSE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        mView.onGetMediaSuccessCallback(result);
                    }

                    // Closing the picker without choosing leaves the view unchanged.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The list must not be empty, because get(0) below would throw IndexOutOfBoundsException. The
     * dialog stays up across the whole chain of uploads.
     */
    public void uploadImages(List<LocalMedia> list) {
        mView.showDialog();
        imageList = list;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImage(imageList.get(currentIndex));
    }

    private void uploadImage(LocalMedia media) {
        String fileName;
        // Chooses which file to send. An image that was cut and then compressed sends
        // getCompressPath, because any compressed image takes the second branch.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            fileName = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            fileName = media.getCompressPath();
        } else {
            // 原图
            fileName = media.getRealPath();
        }

        fileModel.uploadFile(fileName, new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData<String>>() {
                }.getType();
                BaseData<String> baseData = gson.fromJson(response.body(), type);
                // A 10200 reply that carries no data also counts as a failure.
                if (baseData.getCode() == 10200 && baseData.getData() != null) {
                    currentIndex++;
                    sb.append(baseData.getData()).append(",");
                    // With two images, the first success makes currentIndex 1 and starts the next
                    // upload. The second makes it 2, equal to the size, and "a,b," is passed on as
                    // "a,b".
                    if (currentIndex == imageList.size()) {
                        mView.onImageUploadSuccess(sb.substring(0, sb.length() - 1));
                    } else {
                        uploadImage(imageList.get(currentIndex));
                    }
                } else {
                    // The chain stops here. Images already uploaded are not sent again, and sb
                    // keeps their results until the next uploadImages call.
                    mView.dismiss();
                    mView.showToast(R.string.image_upload_failed);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

    public void feedback(Map<String, String> map) {
        mView.showDialog();
        userModel.feedback(map, new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData>() {
                }.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                int code = baseData.getCode();
                switch (code) {
                    case 10200:
                        mView.onFeedbackSuccess();
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

}
