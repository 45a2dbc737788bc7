/*
 * Shows a single-button notice dialog with a title, builds a fresh dialog on every call, and
 * reports the button tap to the listener.
 */
package top.telrenia.app.ui.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import top.telrenia.app.R;
import top.telrenia.app.databinding.OperateSingleConfirmDialogBinding;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.DisplayUtils;

public class OperateSingleConfirmDialog {

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, int titleResId, OnOperateConfirmListener listener) {
        // Resolves the string resource and delegates to the String overload.
        build(activity, activity.getString(titleResId), listener);
    }

    public static void build(final Activity activity, String title, OnOperateConfirmListener listener) {
        final OperateSingleConfirmDialogBinding binding = OperateSingleConfirmDialogBinding.inflate(activity.getLayoutInflater());
        binding.tittle.setText(title);
        // The listener always receives true, since confirm is the only button.
        binding.confirm.setOnClickListener(view -> {
            dialog.dismiss();
            if(listener != null) {
                listener.onConfirm(true);
            }
        });
        // Unlike the other dialogs here, no cancelable flag is set, so the builder's default
        // applies.
        dialog = new ApplicationDialog.Builder(activity, R.style.dialog_scale_anim)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }

    public interface OnOperateConfirmListener {
        void onConfirm(boolean isConfirm);
    }
}
