/*
 * Shows one bottom-navigation tab as a 24dp icon above 11sp text, with the normal and checked
 * images and the label read from the bni_ attributes in XML. Both icons sit in one FrameLayout at
 * the same size, so the checked look is reached by fading one over the other. setIconAlpha is the
 * only way the look changes after construction, so callers can set 0 or 1 for a plain switch or
 * feed fractions, for example during a page swipe, to animate between tabs.
 */
package top.telrenia.app.ui.widget.navigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import top.telrenia.app.R;

/**
 * 底部导航的一个标签：图标和文字。选中图标叠在普通图标之上，setIconAlpha 在两者之间过渡。
 */
public class BottomNavigationBarItem extends LinearLayout {

    private static final int TEXT_COLOR_NORMAL = 0xFF999999;

    private static final int TEXT_COLOR_CHECKED = 0xFF2F7BF5;

    private final ImageView normalIcon;

    private final ImageView checkedIcon;

    private final TextView text;

    public BottomNavigationBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBarItem);
        // 24dp turned into pixels for the current screen, for example 72px at density 3.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        FrameLayout icons = new FrameLayout(context);
        normalIcon = new ImageView(context);
        normalIcon.setImageDrawable(typedArray.getDrawable(R.styleable.BottomNavigationBarItem_bni_iconNormal));
        icons.addView(normalIcon, iconSize, iconSize);
        checkedIcon = new ImageView(context);
        checkedIcon.setImageDrawable(typedArray.getDrawable(R.styleable.BottomNavigationBarItem_bni_iconChecked));
        // Added after the normal icon, so the checked icon is drawn on top of it.
        icons.addView(checkedIcon, iconSize, iconSize);
        addView(icons, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text = new TextView(context);
        text.setText(typedArray.getText(R.styleable.BottomNavigationBarItem_bni_text));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every attribute is read before recycle; the TypedArray must not be used after this.
        typedArray.recycle();
        // Every tab starts in the normal look until a caller selects it.
        setIconAlpha(0);
    }

    /**
     * 1 shows the checked look, 0 the normal one; values between blend icons and text colour.
     */
    public void setIconAlpha(float alpha) {
        checkedIcon.setAlpha(alpha);
        // The two alphas always add up to 1, so the icon never looks doubled or empty during a
        // fade.
        normalIcon.setAlpha(1 - alpha);
        // At 0.5 the text colour lies halfway between the normal and checked colours in each ARGB
        // channel.
        text.setTextColor(ColorUtils.blendARGB(TEXT_COLOR_NORMAL, TEXT_COLOR_CHECKED, alpha));
    }
}
