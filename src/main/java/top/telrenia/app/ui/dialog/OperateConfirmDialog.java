/*
 * Shows a two-button confirmation dialog and reports the choice to a TypeCallback: true for
 * confirm, false for cancel. The icon, title, description and cancel button appear only when they
 * are given. Every overload funnels into the nine-argument build, filling in no icon (0), centered
 * description text and a cancelable dialog. The dialog and its binding are static, so a call made
 * while one is showing reuses that window and rewrites its text and listeners in place.
 */
package top.telrenia.app.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import top.telrenia.app.R;
import top.telrenia.app.databinding.OperateConfirmDialogBinding;
import top.telrenia.app.listener.OnNoFastClickListener;
import top.telrenia.app.listener.TypeCallback;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.DisplayUtils;

public class OperateConfirmDialog {
    private static ApplicationDialog dialog;
    private static OperateConfirmDialogBinding dialogBinding;

    /**
     * Passes a null description, so only the title and the buttons show.
     */
    public static void build(Activity activity, String title, String cancel, String confirm, TypeCallback<Boolean> listener) {
        build(activity, 0, title, null, cancel, confirm, listener);
    }

    public static void build(Activity activity, String title, String desc, String cancel, String confirm, TypeCallback<Boolean> listener) {
        build(activity, 0, title, desc, cancel, confirm, listener);
    }

    public static void build(final Activity activity, int iconResId, String title, String desc, String cancel, String confirm, TypeCallback<Boolean> listener) {
        build(activity, iconResId, title, desc, Gravity.CENTER, cancel, confirm, listener);
    }

    public static void build(final Activity activity, int iconResId, String title, String desc, int gravity, String cancel, String confirm, TypeCallback<Boolean> listener) {
        build(activity, iconResId, title, desc, gravity, true, cancel, confirm, listener);
    }
    public static void build(final Activity activity, int iconResId, String title, String desc, int gravity, boolean cancelAble, String cancel, String confirm, TypeCallback<Boolean> listener) {
        // A new dialog is inflated only when none is showing; otherwise the activity and
        // cancelAble arguments have no effect on the existing window.
        if (dialog == null || !dialog.isShowing()) {
            dialogBinding = OperateConfirmDialogBinding.inflate(activity.getLayoutInflater());
            dialog = new ApplicationDialog.Builder(activity, R.style.dialog_scale_anim)
                    .setContentView(dialogBinding.getRoot())
                    .setWidthAndHeight(DisplayUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelAble(cancelAble)
                    .show();
        }

        // Fake bold is set on every call, including when the binding is reused.
        dialogBinding.cancel.getPaint().setFakeBoldText(true);
        dialogBinding.confirm.getPaint().setFakeBoldText(true);

        // A resource id of zero means no icon, and GONE removes the image view from the layout.
        if (iconResId != 0) {
            dialogBinding.icon.setVisibility(View.VISIBLE);
            dialogBinding.icon.setImageResource(iconResId);
        } else {
            dialogBinding.icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            dialogBinding.title.setVisibility(View.VISIBLE);
            dialogBinding.title.setText(title);
        } else {
            dialogBinding.title.setVisibility(View.GONE);
        }

        // The gravity is applied even when the description is hidden.
        dialogBinding.desc.setGravity(gravity);
        if (!TextUtils.isEmpty(desc)) {
            dialogBinding.desc.setVisibility(View.VISIBLE);
            dialogBinding.desc.setText(desc);
        } else {
            dialogBinding.desc.setVisibility(View.GONE);
        }

        // An empty cancel label hides both the cancel button and the divider line beside it,
        // leaving only the confirm button.
        if (!TextUtils.isEmpty(cancel)) {
            dialogBinding.cancel.setVisibility(View.VISIBLE);
            dialogBinding.middleVerticalLine.setVisibility(View.VISIBLE);
            dialogBinding.cancel.setText(cancel);
        } else {
            dialogBinding.middleVerticalLine.setVisibility(View.GONE);
            dialogBinding.cancel.setVisibility(View.GONE);
        }
        // The confirm label is set unconditionally, even when it is null or empty.
        dialogBinding.confirm.setText(confirm);

        // Each handler dismisses before calling back, so the listener runs with the dialog already
        // closed; with a null listener the tap only closes it.
        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.callback(false);
                }
            }
        });
        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.callback(true);
                }
            }
        });

    }

}
