/*
 * Main screen whose photo button runs a chain of gates before the user may pick an image source. A
 * tap first needs the privacy agreement, then runtime permissions chosen by target SDK, then
 * login, then a check of the usage counts; only when all of these pass does a bottom sheet offer
 * the album or the camera, both handed to the presenter. The confirm dialogs for free or used-up
 * uses answer through OnOperateConfirmListener, whose type tells which dialog replied. A subject
 * found by the presenter opens the detail screen.
 */
package top.telrenia.app.ui.fragment;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;

import top.telrenia.app.R;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.constant.Constant;
import top.telrenia.app.databinding.HomeFragmentBinding;
import top.telrenia.app.databinding.MediaResourceDialogBinding;
import top.telrenia.app.databinding.UsingTutorialsDialogBinding;
import top.telrenia.app.listener.TypeCallback;
import top.telrenia.app.ui.activity.RechargeActivity;
import top.telrenia.app.ui.activity.SubjectDetailActivity;
import top.telrenia.app.ui.activity.UseTutorialActivity;
import top.telrenia.app.ui.base.BaseFragment;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.dialog.PrivateAgreementDialog;
import top.telrenia.app.ui.fragment.iview.IHomeView;
import top.telrenia.app.ui.presenter.HomePresenter;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.UserUtils;

public class HomeFragment extends BaseFragment<HomeFragmentBinding, HomePresenter> implements IHomeView {
    /**
     * Kept so the sheet's own buttons can dismiss it; it is rebuilt on each open.
     */
    private ApplicationDialog mMediaResourceDialog;

    private ApplicationDialog mUsingTutorialsDialog;

    @Override
    protected void initView() {
        // The tutorial button opens mode 2 directly.
        binding.usingTutorials.setOnClickListener(v -> UseTutorialActivity.goIntent(mActivity, 2));
        binding.takePhoto.setOnClickListener(view -> takePhoto());
    }

    @Override
    protected void initTitle() {
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter(this);
    }

    /**
     * 申请权限，校验登录和可用次数后弹出资源选择窗
     */
    private void takePhoto() {
        // Without agreement, the tap only shows the agreement dialog and records the answer; the
        // user must tap again to go on.
        if (!Constant.isAgree) {
            PrivateAgreementDialog.build(mActivity, isAgree -> Constant.isAgree = isAgree);
            return;
        }
        // The app's target SDK, not the device release, picks the list: at 33 or above,
        // media-image read replaces the external storage read and write pair.
        int version = getActivity().getApplicationInfo().targetSdkVersion;
        getPermission(this, version >= Build.VERSION_CODES.TIRAMISU ? new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES} : new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                getString(R.string.app_name) + "需要申请相机、写入和读取文件权限",
                getString(R.string.app_name) + "需要申请相机、写入和读取文件权限，以便您能使用选择和拍摄图片功能，拒绝或取消授权不影响使用其他服务。",
                isPass -> {
                    if (isPass) {
                        if (!UserUtils.getInstance().isLogin()) {
                            buildLoginTipDialog();
                            return;
                        }
                        // 还有免费次数
                        if (UserUtils.getInstance().getLoginInfo().getFreeNums() > 0) {
                            OperateConfirmDialog.build(mActivity, getString(R.string.free_times_tip, UserUtils.getInstance().getLoginInfo().getFreeNums()), "取消", "确定", new OnOperateConfirmListener(1));
                            return;
                        }

                        // With no free uses and 0 or fewer remaining, the flow stops at a dialog
                        // whose text depends on isVerify. Example: 0 free and 3 remaining skips
                        // both dialogs and opens the sheet directly.
                        if (UserUtils.getInstance().getLoginInfo().getRemaining() <= 0) {
                            OperateConfirmDialog.build(mActivity, getString(Constant.isVerify ? R.string.no_times_recharge_tip : R.string.no_times_tip), "取消", "确定", new OnOperateConfirmListener(2));
                            return;
                        }

                        buildMediaResourceDialog();
                    } else {
                        showToast("获取权限失败");
                    }
                });
    }

    @Override
    public void onSearchSubjectSuccess(SubjectHistory subjectHistory) {
        SubjectDetailActivity.goIntent(mActivity, subjectHistory);
    }

    /**
     * Shared callback for the two confirm dialogs: type 1 is the free-use prompt and type 2 the
     * out-of-uses prompt; a cancel does nothing.
     */
    private class OnOperateConfirmListener implements TypeCallback<Boolean> {
        private final int type;

        public OnOperateConfirmListener(int type) {
            this.type = type;
        }

        @Override
        public void callback(Boolean data) {
            if (data) {
                // 免费次数提示
                if (type == 1) {
                    buildMediaResourceDialog();
                } else if (type == 2) {   // 可用次数不足
                    // Recharge opens only when isVerify is false; otherwise confirming just closes
                    // the dialog.
                    if (!Constant.isVerify) {  // 进入充值页面
                        startActivity(RechargeActivity.class);
                    }
                }
            }
        }
    }

    /**
     * 构造资源选择窗
     */
    private void buildMediaResourceDialog() {
        MediaResourceDialogBinding dialogMediaResourceBinding = MediaResourceDialogBinding.inflate(getLayoutInflater());
        dialogMediaResourceBinding.openAlbum.setOnClickListener(v -> {
            mMediaResourceDialog.dismiss();
            // Each option dismisses the sheet first, then asks the presenter for the album or the
            // camera.
            mPresenter.openAlbum();
        });
        dialogMediaResourceBinding.openCamera.setOnClickListener(v -> {
            mMediaResourceDialog.dismiss();
            mPresenter.openCamera();
        });
        mMediaResourceDialog = new ApplicationDialog.Builder(mActivity)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogMediaResourceBinding.getRoot())
                .fromBottom(true)
                .show();
    }

    /**
     * 使用教程资源选择窗
     */
    private void buildUsingTutorialsDialog() {
        // Offers the video tutorial as mode 1 or the image tutorial as mode 2, each closing the
        // sheet before it navigates.
        UsingTutorialsDialogBinding dialogUsingTutorialsBinding = UsingTutorialsDialogBinding.inflate(getLayoutInflater());
        dialogUsingTutorialsBinding.video.setOnClickListener(v -> {
            mUsingTutorialsDialog.dismiss();
            UseTutorialActivity.goIntent(mActivity, 1);
        });

        dialogUsingTutorialsBinding.image.setOnClickListener(v -> {
            mUsingTutorialsDialog.dismiss();
            UseTutorialActivity.goIntent(mActivity, 2);
        });
        mUsingTutorialsDialog = new ApplicationDialog.Builder(mActivity)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogUsingTutorialsBinding.getRoot())
                .fromBottom(true)
                .show();
    }


}
