/*
 * Shows one saved subject history record: the original image, the subject name, the subject's
 * images and its answer list, and offers a feedback path that screenshots the page. getIntentData
 * must supply a non-null history before initView runs, and initView creates answerAdapter before
 * calling fillPage, which needs both. The title-bar menu first checks the privacy agreement, then
 * asks for permission, then renders contentView to a JPEG in app-private storage and hands its
 * path to FeedbackActivity.
 */
package top.telrenia.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import top.telrenia.app.R;
import top.telrenia.app.bean.Subject;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.constant.Constant;
import top.telrenia.app.databinding.SubjectDetailActivityBinding;
import top.telrenia.app.ui.adapter.AnswerAdapter;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.dialog.PrivateAgreementDialog;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.ui.widget.recyclerview.SpacesItemDecoration;
import top.telrenia.app.utils.DisplayUtils;
import top.telrenia.app.utils.FileUtils;
import top.telrenia.app.utils.ParamsUtils;

public class SubjectDetailActivity extends BaseActivity<SubjectDetailActivityBinding, BasePresenter> {

    /**
     * Key shared by goIntent when writing the record and by getIntentData when reading it back.
     */
    private static final String EXTRA_SUBJECT_DETAIL = "extra_subject_detail";

    /**
     * The history travels as a Serializable extra, so getIntentData casts it back to
     * SubjectHistory.
     */
    public static void goIntent(@NonNull Context context, SubjectHistory history) {
        final Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra(EXTRA_SUBJECT_DETAIL, history);
        context.startActivity(intent);
    }

    private SubjectHistory history;

    @Override
    protected boolean getIntentData() {
        // Null when the extra is absent or the caller passed null; the screen then toasts,
        // finishes and returns false instead of deferring to the base class.
        history = (SubjectHistory) getIntent().getSerializableExtra(EXTRA_SUBJECT_DETAIL);
        if (null == history) {
            this.showToast(R.string.empty_params);
            this.finish();
            return false;
        }
        return super.getIntentData();
    }

    /**
     * Created in initView and filled by fillPage, so fillPage must not run before initView assigns
     * it.
     */
    private AnswerAdapter answerAdapter;

    @Override
    protected void initView() {
        binding.answerRv.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new AnswerAdapter();
        binding.answerRv.setAdapter(answerAdapter);
        // The transparent decoration only adds a 10dp gap between answer rows.
        binding.answerRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(10))
                .create());
        // Runs after the adapter exists, because fillPage writes into answerAdapter.
        fillPage();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle(R.string.subject_detail)
                .setMenuText("错题反馈")
                .setMenuClickListener(v -> {
                    // Without agreement the dialog only records the user's choice and the tap ends
                    // here; the user has to tap the menu again to take the screenshot.
                    if (!Constant.isAgree) {
                        PrivateAgreementDialog.build(SubjectDetailActivity.this, isAgree -> Constant.isAgree = isAgree);
                        return;
                    }
                    // Android 13 never grants the write permission; none is needed there, since
                    // the screenshot goes to private storage.
                    getPermission(SubjectDetailActivity.this, Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            getString(R.string.app_name) + "需要申请写入文件权限",
                            getString(R.string.app_name) + "需要申请写入文件权限，以便您能保存文件到手机，拒绝或取消授权不影响使用其他服务。",
                            granted -> {
                                // Only a granted result goes on to the screenshot; a refusal just
                                // shows a toast.
                                if (granted) {
                                    // Folder under the app's private files directory; mkdirs
                                    // creates any missing parents, and its result is not checked.
                                    final String path = getFilesDir().getAbsolutePath() + File.separator + "图片" + File.separator;
                                    File file = new File(path);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    // Enable, build, read, save, then destroy: the bitmap belongs
                                    // to the drawing cache, so it is saved before
                                    // destroyDrawingCache frees it.
                                    binding.contentView.setDrawingCacheEnabled(true);//允许当前窗口保存缓存信息
                                    binding.contentView.buildDrawingCache();//获取缓存信息
                                    // The saved file's path is what the feedback screen receives,
                                    // wrapped in a LocalMedia.
                                    final String imgUrl = FileUtils.saveBitmap2Sdcard(binding.contentView.getDrawingCache(), FileUtils.getFileName() + ".jpg", path);
                                    binding.contentView.destroyDrawingCache();
                                    final LocalMedia media = new LocalMedia();
                                    media.setRealPath(imgUrl);
                                    FeedbackActivity.goIntent(this, media);
                                } else {
                                    showToast("获取权限失败");
                                }
                            });
                })
                .builder();
    }

    private void fillPage() {
        // The question is dereferenced right away, so a history without one would fail here.
        final Subject subject = history.getQuestion();
        Glide.with(this).load(ParamsUtils.getPreviewUrl(history.getImage())).into(binding.originImage);
        binding.name.setText(getString(R.string.subject_with_colon_and_blank, subject.getName()));
        // Clearing first means a repeated call replaces the images instead of appending
        // duplicates.
        binding.imageParent.removeAllViews();
        // A null image list adds no views, and an empty list adds none either.
        if (subject.getImageUrl() != null) {
            for (int i = 0; i < subject.getImageUrl().size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                ImageView image = new ImageView(this);
                image.setLayoutParams(layoutParams);
                // Full width with wrap-content height plus adjustViewBounds lets each image's
                // height follow its aspect ratio.
                image.setAdjustViewBounds(true);
                Glide.with(this).load(ParamsUtils.getPreviewUrl(subject.getImageUrl().get(i))).into(image);
                binding.imageParent.addView(image);
            }
        }
        // Clear, add, then notify replaces the whole answer list in one refresh.
        answerAdapter.getData().clear();
        answerAdapter.addData(subject.getAnswer());
        answerAdapter.notifyDataSetChanged();
    }
}
