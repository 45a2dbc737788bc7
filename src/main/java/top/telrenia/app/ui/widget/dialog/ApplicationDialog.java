/*
 * Builds and shows themed dialogs through a fluent Builder that only records settings into a
 * DialogController.AlertParams. create() makes the dialog and lets the params apply content,
 * texts, click listeners and window layout through the dialog's controller, then copies the cancel
 * and listener settings. show() wraps create() and skips showing when the owning Activity is
 * finishing. Builder calls may come in any order, because nothing is applied until create().
 */
package top.telrenia.app.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import top.telrenia.app.R;

public class ApplicationDialog extends Dialog {

    /**
     * Created together with the dialog and bound to its window, so AlertParams.assemble can reach
     * both the dialog and its Window through this one object.
     */
    private final DialogController controller;

    /**
     * Private, so dialogs are made only through Builder.create(), which always runs assemble
     * before returning.
     */
    private ApplicationDialog(Context context, int styleId) {
        super(context, styleId);
        controller = new DialogController(this, getWindow());
    }

    public static class Builder {

        /**
         * Holds every setting until create(); one Builder reuses the same params object if
         * create() is called more than once.
         */
        private final DialogController.AlertParams params;

        public Builder(Context context) {
            this(context, R.style.dialog);
        }

        public Builder(Context context, int styleId) {
            params = new DialogController.AlertParams(context, styleId);
        }

        /**
         * Clears the layout id so that assemble sees only one content source; the later of the two
         * setContentView calls wins.
         */
        public Builder setContentView(View view) {
            params.contentView = view;
            params.contentViewResId = 0;
            return this;
        }

        /**
         * Clears any View set earlier, for the same reason as the overload above.
         */
        public Builder setContentView(int layoutId) {
            params.contentView = null;
            params.contentViewResId = layoutId;
            return this;
        }

        /**
         * Keys are view ids inside the content view; calling this again with the same id replaces
         * the earlier text.
         */
        public Builder setText(int id, CharSequence text) {
            params.textArray.put(id, text);
            return this;
        }

        public Builder setOnClickListener(int id, View.OnClickListener listener) {
            params.clickArray.put(id, listener);
            return this;
        }

        public Builder fullScreenWidth() {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * Without animation, only the gravity changes and any animation set earlier is kept.
         */
        public Builder fromBottom(boolean isAnimation) {
            if (isAnimation) {
                params.animation = R.style.dialog_from_bottom_anim;
            }
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * Stores the same window animation style as fromBottom. Whatever is stored is passed to
         * Window.setWindowAnimations.
         */
        public Builder addDefaultAnim() {
            params.animation = R.style.dialog_from_bottom_anim;
            return this;
        }

        public Builder setAnim(int resId) {
            params.animation = resId;
            return this;
        }

        public Builder setCancelAble(boolean cancel) {
            params.cancelAble = cancel;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            params.onCancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            params.onDismissListener = dismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }

        /**
         * Package-private, so outside callers use show(); assemble throws IllegalArgumentException
         * here if no content view was given.
         */
        ApplicationDialog create() {
            final ApplicationDialog dialog = new ApplicationDialog(params.context, params.themeResId);
            params.assemble(dialog.controller);
            dialog.setCancelable(params.cancelAble);
            // One flag controls both the back key and touches outside, so they cannot be set apart
            // through this Builder.
            dialog.setCanceledOnTouchOutside(params.cancelAble);
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            dialog.setOnKeyListener(params.onKeyListener);
            return dialog;
        }

        public ApplicationDialog show() {
            final ApplicationDialog dialog = create();
            // Showing a dialog for an Activity that is finishing is skipped, but the built dialog
            // is still returned; any other Context shows it directly.
            if (dialog.getContext() instanceof Activity) {
                Activity activity = (Activity) dialog.getContext();
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
            return dialog;
        }
    }
}
