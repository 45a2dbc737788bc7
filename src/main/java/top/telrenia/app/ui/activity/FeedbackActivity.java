/*
 * Collects a feedback message, a contact phone and up to MAX_CHOOSE images, then submits them
 * through FeedbackPresenter. When goIntent passes a LocalMedia, that item seeds mediaList and
 * prefills the message, and its file is deleted when the screen is finally destroyed. Tapping the
 * add cell asks for permissions and calls the presenter's openAlbum, which reports the chosen
 * images back through onGetMediaSuccessCallback. Confirm either uploads the images first and
 * continues in onImageUploadSuccess, or sends the text straight away. onFeedbackSuccess then
 * closes the screen.
 */
package top.telrenia.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.databinding.FeedbackActivityBinding;
import top.telrenia.app.ui.activity.ivew.IFeedbackView;
import top.telrenia.app.ui.adapter.MediaImageAdapter;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.presenter.FeedbackPresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.ui.widget.recyclerview.GridSpaceItemDecoration;
import top.telrenia.app.utils.DisplayUtils;
import top.telrenia.app.utils.UserUtils;

/**
 * 反馈界面
 */
public class FeedbackActivity extends BaseActivity<FeedbackActivityBinding, FeedbackPresenter> implements IFeedbackView {
    /**
     * Intent key shared by goIntent and getIntentData.
     */
    private static final String EXTRA_MEDIA = "extra_media";
    /**
     * Null when the screen was opened without a media extra, and that null also decides what is
     * passed to the adapter and whether onDestroy deletes a file.
     */
    private LocalMedia media;
    private final List<LocalMedia> mediaList = new ArrayList<>();
    private MediaImageAdapter mediaAdapter;
    /**
     * The same cap is shown in the tip text and passed to the adapter.
     */
    public static final int MAX_CHOOSE = 20;

    public static void goIntent(Context context, LocalMedia media) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXTRA_MEDIA, media);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData() {
        // Reads the extra with the same key that goIntent wrote.
        media = getIntent().getParcelableExtra(EXTRA_MEDIA);
        if (media != null) {
            mediaList.add(media);
            binding.feedbackContent.setText("该题识别有误，我要反馈");
        }
        return super.getIntentData();
    }

    @Override
    protected void initView() {
        binding.numberTip.setText(getString(R.string.feedback_image_max_upload_tip, MAX_CHOOSE));
        binding.telephone.setText(UserUtils.getInstance().getTelephone());

        binding.feedbackContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the count against 200 and does not cut the text, so 250 typed
                // characters would show "250/200".
                binding.inputLength.setText(s.length() + "/200");
            }
        });
        // The text prefilled in getIntentData came before this watcher.
        binding.inputLength.setText(binding.feedbackContent.length() + "/200");

        binding.mediaImageRv.setLayoutManager(new GridLayoutManager(this, 3));

        // The fourth argument is true only when no media came in through the intent.
        mediaAdapter = new MediaImageAdapter(FeedbackActivity.this, mediaList, MAX_CHOOSE, media == null);
        mediaAdapter.setOnItemClickListener(new MediaImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only the add cell reacts, and tapping an existing image does nothing here.
                if (mediaAdapter.getItemViewType(position) == MediaImageAdapter.TYPE_ADD) {
                    openAlbum();
                }
            }

            @Override
            public void onDeleteClick(int position, View view) {
                // The list is changed before the adapter is told, and position must be a valid
                // index into mediaList.
                mediaList.remove(position);
                mediaAdapter.notifyItemRemoved(position);
            }
        });

        binding.mediaImageRv.setAdapter(mediaAdapter);
        // 10 dp is converted to pixels for the grid spacing.
        binding.mediaImageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10), false));

        binding.confirm.setOnClickListener(view -> {
            // Phone is checked before content, and the first empty field shows its toast and stops
            // the submit.
            if (TextUtils.isEmpty(binding.telephone.getText().toString().trim())) {
                showToast(R.string.please_enter_your_telephone_number);
                return;
            }
            if (TextUtils.isEmpty(binding.feedbackContent.getText().toString().trim())) {
                showToast(R.string.please_enter_your_valuable_advice);
                return;
            }

            // With images, the request waits for the upload result in onImageUploadSuccess, and
            // without images it goes out at once with no images value.
            if (!mediaList.isEmpty()) mPresenter.uploadImages(mediaList);
            else feedback(null);
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle(R.string.user_feedback).builder();
    }

    @Override
    protected FeedbackPresenter getPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The media handed in through goIntent is treated as owned by this screen, so its file at
        // getRealPath is deleted when the screen is destroyed for good, even if feedback was never
        // sent. A configuration change keeps it for the recreated screen.
        if (media != null && !isChangingConfigurations()) new File(media.getRealPath()).delete();
        super.onDestroy();
    }

    @Override
    public void onGetMediaSuccessCallback(List<LocalMedia> list) {
        // Replaces the whole list instead of appending, and a null result leaves it empty.
        mediaList.clear();
        if (list != null) mediaList.addAll(list);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageUploadSuccess(String images) {
        feedback(images);
    }

    @Override
    public void onFeedbackSuccess() {
        showToast(R.string.feedback_success_tip);
        finish();
    }

    // 打开拍照/相册
    private void openAlbum() {
        // Chooses the permission set by the app's target SDK, not the device's version: target 33
        // or higher asks for camera plus READ_MEDIA_IMAGES.
        String[] permissions = getApplicationInfo().targetSdkVersion >= 33 ?
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        getPermission(this, permissions, getString(R.string.app_name) + "需要申请相机、写入和读取文件权限", getString(R.string.app_name) + "需要申请相机、写入和读取文件权限，以便您能使用选择和拍摄图片功能，拒绝或取消授权不影响使用其他服务。", granted -> {
            // Passes the current list so the presenter sees what is already picked.
            if (granted) mPresenter.openAlbum(mediaList);
            else showToast("获取权限失败");
        });
    }

    private void feedback(String images) {
        Map<String, String> map = new HashMap<>();
        map.put("content", binding.feedbackContent.getText().toString().trim());
        map.put("phone", binding.telephone.getText().toString().trim());
        // Null when there were no images, which HashMap accepts as a value.
        map.put("images", images);
        mPresenter.feedback(map);
    }
}
