/*
 * Runs the avatar change as a chain: openAlbum opens PictureSelector for one image with Glide
 * loading, a compress engine and a crop engine, its result path goes to uploadImage, and a good
 * upload answer goes on to updateAvatar. uploadImage opens the loading dialog and keeps it open
 * when it hands over to updateAvatar, so the dialog is closed by whichever step ends the chain.
 * Cancelling or an empty result sends nothing.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.pictureselector.GlideEngine;
import top.telrenia.app.pictureselector.ImageCompressEngine;
import top.telrenia.app.pictureselector.ImageCropEngine;
import top.telrenia.app.ui.activity.SettingsActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.model.FileModel;
import top.telrenia.app.ui.model.UserModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

/**
 * Presenter for the settings screen: picks a square-cropped picture, uploads it and sets it as
 * the avatar.
 */
public class SettingsPresenter extends BasePresenter {
    private final SettingsActivity mView;
    private final UserModel userModel;
    private final FileModel fileModel;

    public SettingsPresenter(SettingsActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
        fileModel = new FileModel();
    }

    public void openAlbum() {
        // SINGLE mode means at most one item is expected in the result, so only index 0 is read
        // below.
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(new ImageCompressEngine())
                .setCropEngine(new ImageCropEngine(mView, 1, 1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty list starts no upload and opens no dialog.
                        if (result != null && result.size() > 0) {
                            LocalMedia media = result.get(0);
                            // The final file: compressed if compressed, else cropped, else the original.
                            String path = media.isCompressed() ? media.getCompressPath()
                                    : media.isCut() ? media.getCutPath() : media.getRealPath();
                            // For example, an image that was cropped but not compressed uploads
                            // its cut path.
                            uploadImage(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Called only from openAlbum's result, with the chosen file path.
     */
    private void uploadImage(String path) {
        mView.showDialog();
        fileModel.uploadFile(path, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<String> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<String>>() {
                }.getType());
                // The dialog is not dismissed on this path; updateAvatar closes it when its own
                // request ends. A 10200 with null data counts as a failure.
                if (baseData.getCode() == 10200 && baseData.getData() != null) {
                    updateAvatar(baseData.getData());
                } else {
                    // Upload failures of any code show image_upload_failed rather than the server
                    // message.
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

    /**
     * @param avatar the stored file's name from the upload
     */
    private void updateAvatar(String avatar) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        userModel.updateAvatar(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                // Parsed as raw BaseData since only the code and message are read.
                BaseData baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData>() {
                }.getType());
                switch (baseData.getCode()) {
                    case 10200:
                        // The view gets the name that was sent, not anything from this answer.
                        mView.onUpdateAvatarSuccess(avatar);
                        break;
                    case 10600:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The dialog opened by uploadImage is closed here after the base onError.
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }
}
