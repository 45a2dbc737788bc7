/*
 * Wraps an image view so that the view itself and the image drawn in it are cut to a rounded
 * rectangle or circle. RoundBaseHelper reads the shape from XML, rebuilds its clip path whenever
 * the size changes, and draw() applies that path before the normal drawing runs.
 */
package top.telrenia.app.ui.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import top.telrenia.app.ui.widget.roundview.helper.RoundBaseHelper;
import top.telrenia.app.ui.widget.roundview.iface.RoundHelper;

/**
 * 圆角/圆形 ImageView
 */
public class RoundImageView extends AppCompatImageView implements RoundHelper<RoundBaseHelper> {

    private final RoundBaseHelper helper;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundBaseHelper(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper needs the new size to rebuild its path; before the first layout the path is
        // empty.
        helper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn after this
        // view.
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
