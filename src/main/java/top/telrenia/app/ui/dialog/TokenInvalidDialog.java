/*
 * Shows a single non-cancelable notice whose button closes it and opens LoginActivity.
 */
package top.telrenia.app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import top.telrenia.app.databinding.TokenInvalidDialogBinding;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.DisplayUtils;

public class TokenInvalidDialog {

    private static ApplicationDialog dialog;

    public static void build(final Activity activity) {
        // A dialog that is already showing blocks a second one, so repeated calls produce a single
        // prompt.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        TokenInvalidDialogBinding binding = TokenInvalidDialogBinding.inflate(activity.getLayoutInflater());
        binding.confirm.setOnClickListener(view -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        });
        // No style id is passed, unlike the other dialogs in this package.
        dialog = new ApplicationDialog.Builder(activity)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

}
