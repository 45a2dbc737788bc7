/*
 * Keeps the layout square by measuring its height with the same spec as its width.
 */
package top.telrenia.app.ui.widget.squareview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 正方形 LinearLayout：高度跟随宽度。
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so height resolves exactly as width does.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
