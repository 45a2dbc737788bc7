/*
 * Runs the sharing-task screen: it loads share counters, paints the daily-share button and the
 * remaining-uses label, and lets a logged-in user recharge or share an image to WeChat.
 * selectShareCount answers in onGetShareCountSuccess, which, when logged in, asks for user info
 * that lands in onGetUserinfoSuccess. The type field links a share begun in buildShareDialog to
 * the later WeChat response event, which calls addUseNumber only for a daily share.
 */
package top.telrenia.app.ui.fragment;

import static top.telrenia.app.event.EventName.EVENT_NAME_LOGIN;
import static top.telrenia.app.event.EventName.EVENT_NAME_LOGOUT;
import static top.telrenia.app.event.EventName.EVENT_NAME_REFRESH_USERINFO;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.bean.ShareCount;
import top.telrenia.app.databinding.ShareDialogViewBinding;
import top.telrenia.app.databinding.ShareFragmentBinding;
import top.telrenia.app.event.EventWechatRespResult;
import top.telrenia.app.listener.OnNoFastClickListener;
import top.telrenia.app.ui.activity.RechargeActivity;
import top.telrenia.app.ui.base.BaseFragment;
import top.telrenia.app.ui.fragment.iview.IShareView;
import top.telrenia.app.ui.presenter.SharePresenter;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.FileUtils;
import top.telrenia.app.utils.ShareUtils;
import top.telrenia.app.utils.UserUtils;

/**
 * Because type starts at 0, a sticky WeChat response replayed at registration, before any share
 * dialog has opened, triggers no addUseNumber.
 */
public class ShareFragment extends
		BaseFragment<ShareFragmentBinding, SharePresenter> implements
		IShareView {
	
	//分享对话框
	private ApplicationDialog mShareDialog;
	//分享类型（1-日分享，2-邀请）
	private int type;

	@Override
	protected void initView() {
		binding.recharge.setOnClickListener(onClick);
		binding.dayShare.setOnClickListener(onClick);
		binding.invite.setOnClickListener(onClick);
		binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		binding.refreshLayout.setOnRefreshListener(() -> {
			mPresenter.selectShareCount();
		});
	}
	
	private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
		
		@Override
		public void onMyClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.recharge:
				if (!UserUtils.getInstance().isLogin()) {
					buildLoginTipDialog();
					return;
				}
				startActivity(RechargeActivity.class);
				break;
			case R.id.dayShare:
				if (!UserUtils.getInstance().isLogin()) {
					buildLoginTipDialog();
					return;
				}
				buildShareDialog(1);
				break;
			case R.id.invite:
				if (!UserUtils.getInstance().isLogin()) {
					buildLoginTipDialog();
					return;
				}
				buildShareDialog(2);
				break;
			}
		}
	};

	@Override
	protected SharePresenter getPresenter() {
		return new SharePresenter(this);
	}

	@Override
	protected void loadData() {
		// Registering here hands each sticky subscriber the latest sticky event of its type, so a
		// login or logout posted sticky before registration still reaches this fragment.
		EventBus.getDefault().register(this);
		mPresenter.selectShareCount();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Also stops the pull-to-refresh spinner, so each path that ends a load ends a refresh
		// too.
		binding.refreshLayout.setRefreshing(false);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(String event) {
		switch (event) {
		// Logout disables refresh and restores the logged-out look, with zero remaining uses and
		// the day-share to-do label; login re-enables refresh and reloads.
		case EVENT_NAME_LOGIN:
			binding.refreshLayout.setEnabled(true);
			mPresenter.selectShareCount();
			break;
		case EVENT_NAME_LOGOUT:
			binding.refreshLayout.setEnabled(false);
			binding.useNumber.setText(getString(R.string.surplus_times_with_blank, 0));
			binding.dayShare.setText("去完成");
			binding.dayShare.setBackgroundResource(R.drawable.task_complete_button_background_normal);
			break;
		case EVENT_NAME_REFRESH_USERINFO:
			mPresenter.selectShareCount();
			break;
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onWechatRespResultEvent(EventWechatRespResult event) {
		if (event != null) {
			// Only type 1 triggers addUseNumber; resetting to 0 first makes a repeated or replayed
			// response trigger it just once per opened dialog. An invite leaves type at 2 and
			// triggers nothing.
			switch (type) {
			case 1:
				type = 0;
				mPresenter.addUseNumber();
				break;
			}
		}
	}

	@Override
	public void onGetUserinfoSuccess(LoginInfo loginInfo) {
		//更新次数
		UserUtils.getInstance().setLoginInfo(loginInfo);
		// The shown count adds paid and free uses, e.g. 3 remaining and 2 free shows 5.
		binding.useNumber.setText(getString(R.string.surplus_times_with_blank, (loginInfo.getRemaining() + loginInfo.getFreeNums())));
	}

	@Override
	public void onGetShareCountSuccess(ShareCount shareCount) {
		// A null result only ends the loading and refresh states; labels keep their old text.
		if (shareCount == null) {
			dismiss();
			return;
		}
		if (shareCount.getShareNum() != null) {
			binding.shareAddNumber.setText("次数+" + shareCount.getShareNum());
		}
		if (shareCount.getHelpNum() != null) {
			binding.inviteAddNumber.setText("次数+" + shareCount.getHelpNum());
		}
		// No shares yet shows the to-do label; shares equal to the daily count show the disabled
		// look and '明天再来'; otherwise it shows progress, e.g. 2 of 5 shows '2/5'.
		if (shareCount.getShareCount() == null || shareCount.getShareCount() == 0) {
			binding.dayShare.setBackgroundResource(R.drawable.task_complete_button_background_normal);
			binding.dayShare.setText("去完成");
		} else {
			if (shareCount.getShareCount().equals(shareCount.getCount())) {
				binding.dayShare.setBackgroundResource(R.drawable.task_complete_button_background_disable);
				binding.dayShare.setText("明天再来");
			} else {
				binding.dayShare.setBackgroundResource(R.drawable.task_complete_button_background_normal);
				binding.dayShare.setText(shareCount.getShareCount() + "/" + shareCount.getCount());
			}
		}
		// When logged out, the chain stops here and the loading states are ended.
		if (UserUtils.getInstance().isLogin()) {
			mPresenter.selectUserinfo();
		} else {
			dismiss();
		}
	}

	private void buildShareDialog(final int shareType) {
		type = shareType;
		// This local binding shadows the fragment's binding field and holds only the dialog's
		// views.
		ShareDialogViewBinding binding = ShareDialogViewBinding.inflate(getLayoutInflater());
		// Each target closes the dialog first, then shares with scene 0 for the friend button and
		// 1 for the circle button.
		binding.wechatFriend.setOnClickListener(view -> {
			mShareDialog.dismiss();
			share(shareType, 0);
		});
		binding.wechatCircle.setOnClickListener(view -> {
			mShareDialog.dismiss();
			share(shareType, 1);
		});
		mShareDialog = new ApplicationDialog.Builder(mActivity)
				.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)
				.setContentView(binding.getRoot())
				.fromBottom(true)
				.show();
	}

	private void share(final int type, final int scene) {
		// The progress dialog is closed by dismiss in onPostExecute, once the image is ready.
		showDialog("分享图片压缩中...");
		// Decoding and compressing run in doInBackground off the main thread; the share call runs
		// in onPostExecute on the main thread.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... voids) {
				Bitmap bitmap;
				// Type 1 (daily share) decodes the day-share image, type 2 (invite) the invite image.
				if (type == 1) {
					bitmap = BitmapFactory.
							decodeResource(getResources(), R.mipmap.ic_share_image_day_share);
				} else {
					bitmap = BitmapFactory.
							decodeResource(getResources(), R.mipmap.ic_share_image_invite);
				}
				return FileUtils.bitmapCompress(bitmap, 64);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				dismiss();
				if (type == 1) {
					ShareUtils.shareMiniProgram2Wechat(scene, "驾驶证【免费加分】可加6分",
							"pages/index/index", bitmap);
				} else {
					// The page path carries the current user's id as the uid parameter.
					ShareUtils.shareMiniProgram2Wechat(scene, "我正在为驾驶证加分，帮我助力！",
							"pages/share/help?uid=" + UserUtils.getInstance().getUserId(), bitmap);
				}
			}
		}.execute();
	}
}
