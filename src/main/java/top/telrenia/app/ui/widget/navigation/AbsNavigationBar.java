/*
 * Base for a navigation bar that is inflated and inserted as the first child of a parent view
 * group, then filled in by the subclass. The constructor runs createView at once: it picks a
 * parent, inflates bindLayoutId() without attaching, tags the root with a fixed id, replaces a bar
 * added earlier, inserts the new one at index 0 and calls applyView(). Builder and its params
 * carry the Context and parent; the setter helpers look up views inside the inflated bar.
 */
package top.telrenia.app.ui.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import top.telrenia.app.R;

public abstract class AbsNavigationBar<P extends AbsNavigationBar.Builder.AbsNavigationBarParams> implements INavigationBar {

    private final P absParams;

    protected View navigationView;

    /**
     * createView calls bindLayoutId and applyView while the subclass constructor has not finished,
     * so those methods should read only the params and not fields of the subclass.
     */
    public AbsNavigationBar(P absParams) {
        this.absParams = absParams;
        createView();
    }

    public P getAbsParams() {
        return absParams;
    }

    private void createView() {
        // With no parent given, the Context must be an Activity; the first child of its decor view
        // becomes the parent.
        if (absParams.parent == null) {
            Activity activity = (Activity) absParams.context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            absParams.parent = (ViewGroup) decorView.getChildAt(0);
        }
        // When no parent is found, navigationView stays null and the helper methods below would
        // fail, so they need a parent to exist.
        if (absParams.parent == null) {
            return;
        }
        // attachToRoot is false so the parent's layout params are applied without adding the view
        // yet; it is added at index 0 below.
        navigationView = LayoutInflater.from(absParams.context).inflate(bindLayoutId(), absParams.parent, false);
        absParams.content = (ViewGroup) navigationView;
        absParams.content.setId(R.id.navigation_bar_content);
        // The new bar is not attached yet, so a match here means an earlier bar; bars always go in
        // at index 0, so removing index 0 removes that one.
        if (absParams.parent.findViewById(R.id.navigation_bar_content) != null) {
            absParams.parent.removeViewAt(0);
        }
        absParams.parent.addView(navigationView, 0);
        applyView();
    }

    public abstract static class Builder {

        final AbsNavigationBarParams params;

        public Builder(Context context, ViewGroup parent) {
            params = new AbsNavigationBarParams(context, parent);
        }

        public abstract AbsNavigationBar builder();

        public static class AbsNavigationBarParams {

            public final Context context;
            public ViewGroup content;
            public ViewGroup parent;

            public AbsNavigationBarParams(Context context, ViewGroup parent) {
                this.context = context;
                this.parent = parent;
            }

        }

    }

    /**
     * A zero resource id leaves the layout's own image in place.
     */
    public void setImageResource(int viewId, int resources) {
        ImageView imageView = findViewById(viewId);
        if (resources != 0) {
            imageView.setImageDrawable(ContextCompat.getDrawable(absParams.context.getApplicationContext(), resources));
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        view.setOnClickListener(listener);
    }

    public void setText(int viewId, String text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = findViewById(viewId);
        textView.setTextColor(color);
    }

    public  <T extends View> T findViewById(int viewId) {
        return navigationView.findViewById(viewId);
    }

}
