/*
 * Turns one photo, taken with the camera or picked from the gallery, into a question search. The
 * shared picker listener picks the cropped, compressed or original file and rejects images whose
 * longer side is outside 15 to 4096 pixels. It then chains four requests, each started from the
 * previous one's success: an access token, text recognition on the Base64 image, an upload that
 * returns the image address, and a search with the recognized words. A progress dialog opened
 * after picking is dismissed on the failure branches and when the search answers, and results go
 * back to the fragment.
 */
package top.telrenia.app.ui.presenter;

import static top.telrenia.app.event.EventName.EVENT_NAME_REFRESH_USERINFO;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.telrenia.app.R;
import top.telrenia.app.bean.AccessToken;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.DiscernWords;
import top.telrenia.app.bean.DiscernWordsData;
import top.telrenia.app.bean.Subject;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.pictureselector.GlideEngine;
import top.telrenia.app.pictureselector.ImageCompressEngine;
import top.telrenia.app.pictureselector.ImageCropEngine;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.dialog.OperateSingleConfirmDialog;
import top.telrenia.app.ui.fragment.HomeFragment;
import top.telrenia.app.ui.model.FileModel;
import top.telrenia.app.ui.model.SubjectModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;
import top.telrenia.app.utils.FileUtils;

public class HomePresenter extends BasePresenter {
    private final HomeFragment mView;
    private final SubjectModel subjectModel;
    private final FileModel fileModel;
    /**
     * Shared result handler for openCamera and openAlbum; only the first returned item is used,
     * and an empty or null result does nothing.
     */
    private final OnResultCallbackListener<LocalMedia> callbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                final String path;
                // Path choice: cropped but not compressed gives the cut path; any compressed
                // image, cropped or not, gives the compress path; an image with neither gives the
                // real path.
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        path = media.getCompressPath();
                    } else {
                        // 原图地址
                        path = media.getRealPath();
                    }
                }
                // The dialog opens before decoding, so the size check and every later step run
                // under it, and each early exit below has to dismiss it.
                mView.showDialog();
                //判断图片大小
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // The longer side decides the check, e.g. 5000x300 gives 5000 and is rejected;
                // only sides from 15 to 4096 pass. A file that does not decode counts as 0.
                int maxSize = bitmap == null ? 0 : Math.max(bitmap.getWidth(), bitmap.getHeight());
                // Rejection happens before any network call, so an oversized image costs no token
                // request.
                if (maxSize > 4096|| maxSize < 15){
                    mView.dismiss();
                    mView.showToast(R.string.image_size_tip);
                    return;
                }
                //获取access token
                getAccessToken(path);
            }

        }

        // A cancel needs no cleanup because the dialog is only opened inside onResult.
        @Override
        public void onCancel() {
        }
    };

    /**
     * The fragment is held for the presenter's lifetime; each presenter gets its own subject and
     * file models.
     */
    public HomePresenter(HomeFragment mView) {
        this.mView = mView;
        subjectModel = new SubjectModel();
        fileModel = new FileModel();
    }

    /**
     * Camera capture of one image, passed through the compress and crop engines before the result
     * reaches callbackListener.
     */
    public void openCamera() {
        PictureSelector.create(mView)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageCompressEngine())
                .setCropEngine(new ImageCropEngine(mView.requireActivity(), -1, -1))
                .forResult(callbackListener);

    }

    /**
     * Single-image gallery pick with Glide loading the thumbnails; compression, cropping and the
     * result listener are the same as for the camera.
     */
    public void openAlbum() {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(new ImageCompressEngine())
                .setCropEngine(new ImageCropEngine(mView.requireActivity(), -1, -1))
                .forResult(callbackListener);
    }

    /**
     * 获取AccessToken
     */
    private void getAccessToken(String path) {
        // Request parameters for an OAuth client-credentials grant; the chosen image path is only
        // kept for the next step.
        Map<String, String> param = new HashMap<>();
        param.put("grant_type", "client_credentials");
        param.put("client_id", "YOUR_CLIENT_ID");
        param.put("client_secret", "YOUR_CLIENT_SECRET");
        subjectModel.getAccessToken(param, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Gson returns null for a null or empty body, which lands in the failure branch
                // instead of calling discernWords.
                AccessToken accessToken = new Gson().fromJson(response.body(), new TypeToken<AccessToken>() {
                }.getType());
                if (accessToken != null) {
                    discernWords(path, accessToken.getAccess_token());
                } else {
                    mView.dismiss();
                    mView.showToast(R.string.get_accese_token_failed);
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
     * 识别图片上的文字
     *
     * @param path        图片路径
     * @param accessToken 图片识别接口accessToken
     */
    private void discernWords(final String path, String accessToken) {
        // The file content is sent inline as Base64 under the "image" key, not as an upload.
        Map<String, String> params = new HashMap<>();
        params.put("image", FileUtils.imageToBase64(path));
        subjectModel.discernWords(params, accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                DiscernWordsData discernWordsData = new Gson().fromJson(response.body(), new TypeToken<DiscernWordsData>() {
                }.getType());
                // Only a non-empty word list continues; with no text found the user gets a confirm
                // dialog instead of a toast, and nothing is uploaded.
                if (discernWordsData != null && discernWordsData.getWords_result() != null && discernWordsData.getWords_result().size() > 0) {
                    uploadImage(path, discernWordsData.getWords_result());
                } else {
                    mView.dismiss();
                    OperateSingleConfirmDialog.build(mView.getActivity(), R.string.no_words_discern_tip, null);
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
     * 上传图片返回图片地址
     *
     * @param imagePath 图片本地路径
     * @param words     图片识别得到的文字
     */
    private void uploadImage(String imagePath, List<DiscernWords> words) {
        // Uploads the same local file that was recognized, so the stored image matches the
        // recognized text.
        fileModel.uploadFile(imagePath, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<String> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<String>>() {
                }.getType());
                // Success needs code 10200 and a non-empty data string, which is the image address
                // passed on to searchSubject.
                if (baseData.getCode() == 10200 && !TextUtils.isEmpty(baseData.getData())) {
                    //查找题目
                    searchSubject(baseData.getData(), words);
                } else {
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
     * 查找题目
     *
     * @param imageUrl 图片地址
     * @param words    图片识别得到的文字
     */
    private void searchSubject(final String imageUrl, List<DiscernWords> words) {
        Map<String, String> params = new HashMap<>();
        params.put("image", imageUrl);
        // Joins the words with commas and drops the trailing one, e.g. "x+1" and "=2" give
        // "x+1,=2,", then "x+1,=2"; the list is non-empty because discernWords checks it, so the
        // cut never goes below zero.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            stringBuilder.append(words.get(i).getWords()).append(",");
        }
        String name = stringBuilder.substring(0, stringBuilder.length() - 1);
        params.put("name", name);
        subjectModel.searchSubject(params, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed and the refresh event posted before the code is read, so
                // both happen for every answered search, including failures.
                mView.dismiss();
                EventBus.getDefault().post(EVENT_NAME_REFRESH_USERINFO);
                BaseData<Subject> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<Subject>>() {
                }.getType());
                // 10200 with data shows the result, 10200 without data shows a no-match dialog,
                // 10600 reports an invalid login token, and any other code shows the server
                // message.
                switch (baseData.getCode()) {
                    case 10200:
                        if (baseData.getData() != null) {
                            // The history entry pairs the returned question with the uploaded
                            // address, not the local file path.
                            SubjectHistory history = new SubjectHistory();
                            history.setQuestion(baseData.getData());
                            history.setImage(imageUrl);
                            mView.onSearchSubjectSuccess(history);
                        } else {
                            OperateSingleConfirmDialog.build(mView.getActivity(), R.string.no_match_subject_tip, null);
                        }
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
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }
}
