/*
 * A ready-made navigation bar with a back icon, title, menu text, a bottom line and a toolbar
 * background, built from view_navigation_bar. Builder setters only write into its own
 * NavigationBarParams; builder() passes those params to the constructor, which inflates and
 * inserts the bar and then calls applyView to copy each value into the views. Defaults come from
 * the params' field initializers, so a bar built with no setters still shows a back arrow that
 * finishes the Activity, a black title, a white toolbar and no bottom line.
 */
package top.telrenia.app.ui.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import top.telrenia.app.R;

public class NavigationBar extends AbsNavigationBar<NavigationBar.Builder.NavigationBarParams> {


    public NavigationBar(NavigationBar.Builder.NavigationBarParams navigationBarParams) {
        super(navigationBarParams);
    }

    /**
     * Zero and null act as "leave the layout's value", except for the title, which is always set
     * and so is cleared when no title was given.
     */
    @Override
    public void applyView() {
        if (getAbsParams().navigationIcon != 0) {
            setImageResource(R.id.back_icon, getAbsParams().navigationIcon);
        }
        if (getAbsParams().backClickListener != null) {
            setOnClickListener(R.id.back_icon, getAbsParams().backClickListener);
        }
        // Runs with no check, so a title of null gives an empty title view.
        setText(R.id.title_text, getAbsParams().title);
        if (getAbsParams().titleColor != 0) {
            setTextColor(R.id.title_text, getAbsParams().titleColor);
        }
        // Both null and empty menu text are skipped, so the layout's own menu text is kept in that
        // case.
        if (!TextUtils.isEmpty(getAbsParams().menuText)) {
            setText(R.id.menu_text, getAbsParams().menuText);
        }
        if (getAbsParams().menuColor != 0) {
            setTextColor(R.id.menu_text, getAbsParams().menuColor);
        }
        if (getAbsParams().menuClickListener != null) {
            setOnClickListener(R.id.menu_text, getAbsParams().menuClickListener);
        }
        View line = findViewById(R.id.line);
        // The value is passed straight to setVisibility, so it must be View.VISIBLE,
        // View.INVISIBLE or View.GONE; the default is GONE.
        line.setVisibility(getAbsParams().bottomLineVisible);
        if (getAbsParams().toolbarBackResources != 0) {
            View toolbarBack = findViewById(R.id.toolbar_content);
            toolbarBack.setBackgroundResource(getAbsParams().toolbarBackResources);
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.view_navigation_bar;
    }

    public static class Builder extends AbsNavigationBar.Builder {

        /**
         * Each Builder keeps its own params. builder() uses that object, not the one created by
         * the superclass.
         */
        public NavigationBarParams params;

        /**
         * A null parent makes AbsNavigationBar use the Activity's content root, so the Context
         * must be an Activity here.
         */
        public Builder(Context context) {
            super(context, null);
            params = new NavigationBarParams(context, null);
        }

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
            params = new NavigationBarParams(context, parent);
        }

        @Override
        public NavigationBar builder() {
            return new NavigationBar(params);
        }

        public Builder setNavigationIcon(int navigationIcon) {
            this.params.navigationIcon = navigationIcon;
            return this;
        }

        public Builder setNavigationClickListener(View.OnClickListener backClickListener) {
            this.params.backClickListener = backClickListener;
            return this;
        }

        /**
         * The string is resolved at once with the Builder's Context, so a later change of locale
         * does not update the title.
         */
        public Builder setTitle(int titleResId) {
            return setTitle(params.context.getResources().getString(titleResId));
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public Builder setTitleTextColor(int titleColor) {
            this.params.titleColor = titleColor;
            return this;
        }

        public Builder setMenuText(int menuTextResId) {
            return setMenuText(params.context.getResources().getString(menuTextResId));
        }

        public Builder setMenuText(String menuText) {
            this.params.menuText = menuText;
            return this;
        }

        public Builder setMenuTextColor(int menuColor) {
            this.params.menuColor = menuColor;
            return this;
        }

        public Builder setMenuClickListener(View.OnClickListener menuClickListener) {
            this.params.menuClickListener = menuClickListener;
            return this;
        }

        public Builder setToolbarBack(int toolbarBackResources) {
            this.params.toolbarBackResources = toolbarBackResources;
            return this;
        }

        /**
         * Despite its name, this takes a visibility constant for the line view, for example
         * View.VISIBLE to show it.
         */
        public Builder showBottomShadow(int bottomLineVisible) {
            this.params.bottomLineVisible = bottomLineVisible;
            return this;
        }

        /**
         * Field initializers run after super(context, parent), so context is already set when the
         * default back listener is created.
         */
        public static class NavigationBarParams extends AbsNavigationBarParams {

            public NavigationBarParams(Context context, ViewGroup parent) {
                super(context, parent);
            }

            /**
             * Setting zero keeps the layout's own icon, because applyView skips zero.
             */
            public int navigationIcon = R.mipmap.ic_arrow_back_black;
            /**
             * The default back action casts context to Activity and finishes it, so a bar built
             * from another Context needs its own listener.
             */
            public View.OnClickListener backClickListener = v -> {
                ((Activity) context).finish();
            };

            public String title;
            public int titleColor = Color.BLACK;

            public String menuText;
            /**
             * An opaque grey in ARGB form; setting 0 through setMenuTextColor keeps the layout's
             * own color.
             */
            public int menuColor = 0xFF666666;
            public View.OnClickListener menuClickListener;

            /**
             * Private, yet the enclosing Builder and NavigationBar can still read and write it
             * because they are nested in the same top-level class.
             */
            private int bottomLineVisible = View.GONE;

            /**
             * A color resource, applied with setBackgroundResource to toolbar_content; zero leaves
             * the layout's background unchanged.
             */
            public int toolbarBackResources  = R.color.white;

        }
    }
}
