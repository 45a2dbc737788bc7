/*
 * Lays out children like a normal LinearLayout but cuts the whole view to a rounded rectangle or
 * circle. RoundBaseHelper builds the clip path from XML attributes and each new size, and draw()
 * applies it around the default drawing.
 */
package top.telrenia.app.ui.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import top.telrenia.app.ui.widget.roundview.helper.RoundBaseHelper;
import top.telrenia.app.ui.widget.roundview.iface.RoundHelper;

/**
 * 圆角/圆形 LinearLayout，背景和子 View 都被裁剪。
 */
public class RoundLinearLayout extends LinearLayout implements RoundHelper<RoundBaseHelper> {

    private final RoundBaseHelper helper;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundBaseHelper(context, attrs);
        // Without a background a ViewGroup skips draw(), where the clip is applied.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the clip path for the new width and height.
        helper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping in draw(), not onDraw(), covers both the background and the children, because
        // super.draw draws both.
        int count = canvas.save();
        helper.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public RoundBaseHelper getHelper() {
        return helper;
    }
}
