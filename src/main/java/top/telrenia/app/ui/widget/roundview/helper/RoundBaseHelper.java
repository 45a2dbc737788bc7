package top.telrenia.app.ui.widget.roundview.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import top.telrenia.app.R;

/**
 * 圆角/圆形的公共逻辑：读取 rv_radius、rv_isCircle，绘制前把画布裁剪成圆角矩形或圆。
 */
public class RoundBaseHelper {

    private final float radius;

    private final boolean isCircle;

    private final Path path = new Path();

    public RoundBaseHelper(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        // In px; the default 0 gives square corners.
        radius = typedArray.getDimension(R.styleable.RoundView_rv_radius, 0);
        isCircle = typedArray.getBoolean(R.styleable.RoundView_rv_isCircle, false);
        typedArray.recycle();
    }

    /**
     * The view calls this from onSizeChanged; a circle uses the shorter side as its diameter.
     */
    public void onSizeChanged(int width, int height) {
        // Cleared first so the shape for the old size does not stay in the path.
        path.reset();
        if (isCircle) {
            // A 200×100 view gives a circle of radius 50 centred at (100, 50).
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(0, 0, width, height, radius, radius, Path.Direction.CW);
        }
    }

    /**
     * Call before drawing; the caller saves and restores the canvas around it.
     */
    public void clip(Canvas canvas) {
        canvas.clipPath(path);
    }
}
