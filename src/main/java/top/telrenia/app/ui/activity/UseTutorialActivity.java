/*
 * Shows a usage tutorial either as a video (type 1) or as a scrolling list of images (type 2),
 * chosen by an int extra. initView sets up only the view for that type, and loadData then starts
 * the video or asks the presenter for image URLs, which come back through
 * onGetImageTutorialSuccess. Any other type value sets up neither view and loads nothing. The
 * lifecycle and back-key overrides forward to the video view whatever the type.
 */
package top.telrenia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import top.telrenia.app.R;
import top.telrenia.app.databinding.UseTutorialActivityBinding;
import top.telrenia.app.ui.activity.ivew.IUseTutorialView;
import top.telrenia.app.ui.adapter.ImageTutorialAdapter;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.presenter.UseTutorialPresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class UseTutorialActivity extends BaseActivity<UseTutorialActivityBinding, UseTutorialPresenter> implements IUseTutorialView {

    private static final String EXTRA_TYPE = "extra_type";

    /**
     * Read once in getIntentData and checked by initView and loadData to pick the same branch.
     */
    private int type;
    /**
     * Only created in the type 2 branch of initView.
     */
    private ImageTutorialAdapter tutorialAdapter;

    public static void goIntent(@NonNull Context context, int type) {
        final Intent intent = new Intent(context, UseTutorialActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData() {
        // A missing extra falls back to 1, so the video tutorial is the default.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        return super.getIntentData();
    }

    @Override
    protected void initView() {
        if (type == 1) {
            binding.videoView.setVisibility(View.VISIBLE);
            binding.imageRv.setVisibility(View.GONE);
            StandardVideoController controller = new StandardVideoController(this);

            VodControlView vodControlView = new VodControlView(this);
            // 隐藏全屏按钮，并给总时长留出右边距
            vodControlView.findViewById(R.id.fullscreen).setVisibility(View.GONE);
            // The cast assumes total_time sits in a LinearLayout; any other parent would throw a
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    vodControlView.findViewById(R.id.total_time).getLayoutParams();
            layoutParams.rightMargin = PlayerUtils.dp2px(this, 16);

            // The error view, the completion view and the custom control bar are all attached to
            // one controller, which is then bound to the video view.
            controller.addControlComponent(new ErrorView(this));
            controller.addControlComponent(new CompleteView(this));
            controller.addControlComponent(vodControlView);
            binding.videoView.setVideoController(controller);
        } else if (type == 2) {
            binding.videoView.setVisibility(View.GONE);
            binding.imageRv.setVisibility(View.VISIBLE);
            binding.imageRv.setLayoutManager(new LinearLayoutManager(this));
            // onGetImageTutorialSuccess uses this adapter, and the presenter is only asked for
            // images in type 2, so the callback arrives only after it exists.
            tutorialAdapter = new ImageTutorialAdapter();
            binding.imageRv.setAdapter(tutorialAdapter);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle(R.string.using_tutorials)
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    @Override
    protected UseTutorialPresenter getPresenter() {
        return new UseTutorialPresenter(this);
    }

    @Override
    protected void loadData() {
        if (type == 1) {
            // Playback of the fixed tutorial video starts as soon as data loading begins.
            binding.videoView.setUrl("https://tutorial.example/mp4.mp4");
            binding.videoView.start();
        } else if (type == 2) {
            // The result comes back asynchronously through onGetImageTutorialSuccess.
            mPresenter.selectImageTutorial();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video view is resumed, paused and released for every type, even when it is hidden.
        binding.videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first; only when it does not consume it does the activity
        // handle back normally.
        if (!binding.videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetImageTutorialSuccess(List<String> images) {
        tutorialAdapter.getData().clear();
        // A null result leaves the list empty instead of failing, because the clear and notify
        // still run.
        if (images != null) {
            tutorialAdapter.addData(images);
        }
        tutorialAdapter.notifyDataSetChanged();
    }
}
