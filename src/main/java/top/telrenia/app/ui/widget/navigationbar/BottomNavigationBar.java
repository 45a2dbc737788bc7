/*
 * A bottom tab bar that inflates four items from a layout and sends each item's click to one
 * registered listener as an int code. The clicked item is highlighted only when the listener
 * returns true. Selection is held only in the items' icon alpha: setChecked sets one item to 1.0
 * and the other three to 0. Until a listener is set, clicks are ignored and the highlight never
 * changes.
 */
package top.telrenia.app.ui.widget.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import top.telrenia.app.R;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * These four codes, 0 to 3, are what the listener receives and what setChecked accepts.
     */
    public static final int HOME = 0;

    public static final int HISTORY = 1;

    public static final int GIFT = 2;

    public static final int MY = 3;

    private BottomNavigationBarItem home;

    private BottomNavigationBarItem history;

    private BottomNavigationBarItem my;

    private BottomNavigationBarItem gift;

    private OnBottomNavigationClickListener listener;

    public BottomNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children to the bar, so the
        // findViewById lookups below can find them. It must come before those lookups.
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_bar, this);
        home = findViewById(R.id.home);
        history = findViewById(R.id.history);
        // The gift item uses the id shareGift, which onClick also matches.
        gift = findViewById(R.id.shareGift);
        my = findViewById(R.id.my);
        home.setOnClickListener(this);
        history.setOnClickListener(this);
        gift.setOnClickListener(this);
        my.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            if (listener != null) {
                // The listener's return value decides whether the highlight moves; returning false
                // keeps the previous item highlighted.
                if (listener.onNavigationClick(HOME))
                    setChecked(HOME);
            }
        } else if (view.getId() == R.id.history) {
            if (listener != null) {
                if (listener.onNavigationClick(HISTORY))
                    setChecked(HISTORY);
            }
        } else if (view.getId() == R.id.my) {
            if (listener != null) {
                if (listener.onNavigationClick(MY))
                    setChecked(MY);
            }
        } else if (view.getId() == R.id.shareGift) {
            if (listener != null) {
                if (listener.onNavigationClick(GIFT))
                    setChecked(GIFT);
            }
        }
    }

    public void setOnBottomNavigationClickListener(OnBottomNavigationClickListener listener) {
        this.listener = listener;
    }

    /**
     * An int other than the four codes matches no branch and leaves all alphas unchanged. A direct
     * call does not notify the listener.
     */
    public void setChecked(int item) {
        if (item == HOME) {
            home.setIconAlpha(1.0f);
            history.setIconAlpha(0);
            my.setIconAlpha(0);
            gift.setIconAlpha(0);
        } else if (item == HISTORY) {
            home.setIconAlpha(0);
            history.setIconAlpha(1.0f);
            my.setIconAlpha(0);
            gift.setIconAlpha(0);
        } else if (item == MY) {
            home.setIconAlpha(0);
            history.setIconAlpha(0);
            my.setIconAlpha(1.0f);
            gift.setIconAlpha(0);
        } else if (item == GIFT) {
            home.setIconAlpha(0);
            history.setIconAlpha(0);
            my.setIconAlpha(0);
            gift.setIconAlpha(1.0f);
        }
    }

    public interface OnBottomNavigationClickListener {
        /**
         * Returns true to let the bar mark the item as checked.
         */
        boolean onNavigationClick(int item);
    }
}
