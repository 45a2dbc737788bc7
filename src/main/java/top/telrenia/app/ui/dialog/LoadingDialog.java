/*
 * Shows one non-cancelable loading dialog at a time from static state, so build and dismiss act on
 * whichever dialog and activity the last build recorded. Dismiss only closes the window while that
 * activity still exists.
 */
package top.telrenia.app.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import top.telrenia.app.R;
import top.telrenia.app.databinding.LoadingDialogBinding;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.DisplayUtils;

public class LoadingDialog {

    private static Activity mActivity;
    private static ApplicationDialog requestDialog = null;

    public static void build(Activity activity, String tip) {
        mActivity = activity;
        // A finishing activity gets no dialog, but mActivity has already been updated to it.
        if (mActivity.isFinishing()) {
            return;
        }
        // While a dialog is showing, a second build is ignored, so its new tip is not displayed.
        if (requestDialog != null && requestDialog.isShowing()) {
            return;
        }
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(activity.getLayoutInflater());
        // A null or empty tip falls back to the data_loading string.
        tip = TextUtils.isEmpty(tip) ? activity.getString(R.string.data_loading) : tip;
        binding.tip.setText(tip);
        requestDialog = new ApplicationDialog.Builder(activity, R.style.loading_dialog_style)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(220), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Once the recorded activity is destroyed its window is gone, so requestDialog is only
     * cleared.
     */
    public static void dismiss() {
        if (mActivity == null || mActivity.isDestroyed()) {
            requestDialog = null;
            return;
        }
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
            requestDialog = null;
        }
    }

}
