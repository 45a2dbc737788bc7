package top.telrenia.app.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the dialog's content view and finds its children by id for DialogController.
 */
public class DialogHelper {

    /**
     * Null until a layout is inflated or setContentView is called; every lookup below needs it
     * set.
     */
    private View contentView;

    public DialogHelper() {
    }

    public DialogHelper(Context context, int layoutResId) {
        // Inflated without a parent, so the root's layout_* attributes are not applied until the
        // view is added somewhere.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The id must name a TextView (or subclass) in the content view.
     */
    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    /**
     * The type is inferred at the call site, so a wrong view type fails there with
     * ClassCastException; an absent id gives null.
     */
    public <T extends View> T getView(int id) {
        return contentView.findViewById(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
