/*
 * Keeps the layout square by measuring its height with the same spec as its width.
 */
package top.telrenia.app.ui.widget.squareview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形 RelativeLayout：高度跟随宽度。
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so height resolves exactly as width does.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
