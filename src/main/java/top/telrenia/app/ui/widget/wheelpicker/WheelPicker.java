/*
 * Draws a vertical list of values as text rows, five tall, and treats whichever row is in the
 * middle as selected. A single offset in pixels drives everything: touch moves change it, a
 * Scroller animates it after release, and onDraw places each row from it. The view posts itself as
 * a Runnable to step the Scroller each frame; only when the scroll finishes does run() turn the
 * offset into a selected position and call the listener. Scrolls always end on a multiple of
 * itemHeight, so a settled offset maps to exactly one item.
 */
package top.telrenia.app.ui.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滚动的一列条目，中间一行为选中项。拖动或甩动后停在最近的条目上，
 * 选中项变化时回调 OnItemSelectedListener。
 */
public class WheelPicker extends View implements Runnable {

    /**
     * Rows shown at once; the measured height is this many rows plus padding.
     */
    private static final int VISIBLE_COUNT = 5;

    private static final int TEXT_COLOR_NORMAL = 0xFF999999;

    private static final int TEXT_COLOR_SELECTED = 0xFF333333;

    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;

    /**
     * Obtained on the first touch event and recycled at ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    private final int minFlingVelocity;

    private final int maxFlingVelocity;

    /**
     * Row height in px, fixed at construction from the 18sp text height plus 20dp.
     */
    private final int itemHeight;

    private List<?> data = new ArrayList<>();

    /**
     * Scroll distance in px; item i sits in the middle row when offset == i * itemHeight.
     */
    private int offset;

    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    private float lastY;

    /**
     * Changes only when a scroll settles in run() or on a non-animated setSelectedItemPosition.
     */
    private int selectedPosition;

    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // If the text spans 50px from ascent to descent and 20dp is 55px, each row is 105px tall.
        itemHeight = (int) (fm.descent - fm.ascent + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Keeps the selected position, moved to the last item when the new list is shorter.
     */
    public void setData(List<?> data) {
        this.data = data;
        stopScroll();
        // With the selection at 7 and a new list of 3 items this gives 2; an empty list gives 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        offset = selectedPosition * itemHeight;
        // The width depends on the longest text, so a new list needs measuring again.
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Without animation the wheel jumps there and the listener is not told; with animation it
     * scrolls there and the listener fires when it stops.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        stopScroll();
        if (animated) {
            // Scrolls from the current offset by the distance to the target row; run() steps it
            // frame by frame.
            scroller.startScroll(0, offset, 0, position * itemHeight - offset);
            postOnAnimation(this);
        } else {
            offset = position * itemHeight;
            selectedPosition = position;
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        // Width fits the widest item's text plus horizontal padding; resolveSize lets the parent's
        // spec cap or fix it.
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(LINE_COLOR);
        // The two lines bracket the middle row, one half row above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Nearest row to the middle: with itemHeight 100 and offset 130 this is row 1, drawn in
        // the selected colour.
        int center = Math.round(offset / (float) itemHeight);
        // Three rows each side, one more than the two visible, so rows partly scrolled into view
        // are drawn too.
        int half = VISIBLE_COUNT / 2 + 1;
        // Bounds are clamped to the list, so nothing is drawn past either end.
        for (int i = Math.max(0, center - half); i <= Math.min(data.size() - 1, center + half); i++) {
            // Distance in px of row i from the middle; 0 means it is exactly centred.
            float dy = i * itemHeight - offset;
            paint.setColor(i == center ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
            // Items fade out towards the top and bottom edges.
            paint.setAlpha((int) (255 * Math.max(0, 1 - Math.abs(dy) / centerY)));
            // Subtracting the mean of ascent and descent centres the glyphs vertically on the row.
            canvas.drawText(String.valueOf(data.get(i)), centerX, centerY + dy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                lastY = event.getY();
                // Stops a scrolling parent from taking over vertical drags while the finger is
                // down.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset: from y 300 to 280 adds 20. The result
                // stays between 0 and the last row.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Negated because an upward swipe has negative velocity but must increase the
                    // offset; the fling is bounded to the list.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    // The landing point is rounded to a row, so the fling ends with an item
                    // centred.
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // A slow release just glides to the nearest row.
                    scroller.startScroll(0, offset, 0, snap(offset) - offset);
                }
                postOnAnimation(this);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Steps the running scroll once per frame; when it stops, the middle item becomes the selection.
     */
    @Override
    public void run() {
        // True while the scroll is still running; each frame moves the offset and schedules the
        // next step.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            postOnAnimation(this);
            return;
        }
        // The settled offset is a multiple of itemHeight, so integer division gives the exact row;
        // the listener fires only when the row changed.
        int position = offset / itemHeight;
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    private void stopScroll() {
        // Both steps are needed: a run() already queued would otherwise still fire after the
        // scroller is stopped.
        scroller.forceFinished(true);
        removeCallbacks(this);
    }

    private int maxOffset() {
        // Offset that centres the last item; 0 for an empty list.
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private int snap(int y) {
        // Rounds to the nearest row boundary: with itemHeight 100, 260 becomes 300.
        return Math.round(y / (float) itemHeight) * itemHeight;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
