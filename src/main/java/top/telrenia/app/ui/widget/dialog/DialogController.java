/*
 * Links an ApplicationDialog to its Window and to a DialogHelper that owns the content view, and
 * forwards text, view lookup and click calls to that helper. AlertParams is the settings store the
 * dialog Builder fills; its assemble method picks the content source, installs the helper, sets
 * the dialog's content, replays the stored texts and listeners, and then sets the window's
 * gravity, animation and size. The forwarding methods need setHelper to have run first, which
 * assemble does before using them.
 */
package top.telrenia.app.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogController {

    private final ApplicationDialog dialog;
    private final Window window;
    /**
     * Stays null until assemble calls setHelper; setText, getView and setOnClickListener read it
     * with no null check.
     */
    private DialogHelper dialogHelper;

    public DialogController(ApplicationDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public void setHelper(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    public void setText(int id, CharSequence text) {
        dialogHelper.setText(id, text);
    }

    public <T extends View> T getView(int id) {
        return dialogHelper.getView(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        dialogHelper.setOnClickListener(id, listener);
    }

    public ApplicationDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }

    public static class AlertParams {

        public final Context context;
        /**
         * Style resource passed to the Dialog constructor; the Builder defaults it to
         * R.style.dialog.
         */
        public final int themeResId;
        /**
         * By default the dialog wraps its content in both directions.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public View contentView;
        public int gravity = Gravity.CENTER;
        /**
         * Zero means keep the window's default animation; assemble only sets it when non-zero.
         */
        public int animation = 0;
        /**
         * Zero means no layout id; the Builder setters keep this and contentView from both being
         * set.
         */
        public int contentViewResId;
        public boolean cancelAble = true;
        public final SparseArray<CharSequence> textArray = new SparseArray<>();
        public final SparseArray<View.OnClickListener> clickArray = new SparseArray<>();
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;

        public AlertParams(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * The steps go in a fixed order: the helper must be set before texts and listeners are
         * replayed, and the content view is set on the dialog before the window attributes change.
         */
        public void assemble(DialogController dialog) {
            DialogHelper dialogHelper = null;
            // If both sources were set, the View check below would replace this helper; the
            // Builder setters prevent that case.
            if (contentViewResId != 0) {
                dialogHelper = new DialogHelper(context, contentViewResId);
            }
            if (contentView != null) {
                dialogHelper = new DialogHelper();
                dialogHelper.setContentView(contentView);
            }
            if (dialogHelper == null) {
                throw new IllegalArgumentException("Please Call Builder.setContentView method before Builder.assemble!");
            }
            dialog.setHelper(dialogHelper);
            dialog.getDialog().setContentView(dialogHelper.getContentView());
            // Entries are replayed in SparseArray key order, that is ascending view id, not the
            // order the Builder calls were made.
            int s = textArray.size();
            for (int i = 0; i < s; i++) {
                dialog.setText(textArray.keyAt(i), textArray.valueAt(i));
            }
            s = clickArray.size();
            for (int i = 0; i < s; i++) {
                dialog.setOnClickListener(clickArray.keyAt(i), clickArray.valueAt(i));
            }
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            if (animation != 0) {
                window.setWindowAnimations(animation);
            }
            // The attributes are read, changed and written back, because changing the returned
            // object alone is not relied on to update the window.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }
    }

}
