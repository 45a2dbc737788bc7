/*
 * Reserves a band of thickness pixels under each row in getItemOffsets and paints it in onDraw, so
 * spacing and drawing use the same hasLine test. Settings are gathered in a Builder and fixed when
 * create() builds the decoration. Unless lastLineVisible is set, the last adapter item gets
 * neither space nor line. If color() is never called the colour stays 0, which Paint draws fully
 * transparent, so only the gap shows.
 */
package top.telrenia.app.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的行间分隔：每行下方留出 thickness 高的空隙，并用 color 填充。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int thickness;

    private final boolean lastLineVisible;

    private final Paint paint = new Paint();

    private SpacesItemDecoration(Builder builder) {
        thickness = builder.thickness;
        lastLineVisible = builder.lastLineVisible;
        paint.setColor(builder.color);
    }

    /**
     * Uses adapter positions, not child indexes. With 5 items and lastLineVisible false, positions
     * 0 to 3 get a line and position 4 does not.
     */
    private boolean hasLine(View view, RecyclerView parent) {
        return lastLineVisible || parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasLine(view, parent)) {
            // Space below the row only; the other sides keep whatever RecyclerView already set.
            outRect.bottom = thickness;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's inner width, so it stops at the left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                // Starts just below the child's bottom margin, which is where the reserved band
                // from getItemOffsets begins.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + thickness, paint);
            }
        }
    }

    public static class Builder {

        private int thickness;

        private int color;

        /**
         * By default no line follows the last row.
         */
        private boolean lastLineVisible;

        /**
         * Thickness starts at 1dp.
         */
        public Builder(Context context) {
            // 1dp rounded to whole pixels, for example density 2.75 gives 3px.
            thickness = Math.round(context.getResources().getDisplayMetrics().density);
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder lastLineVisible(boolean lastLineVisible) {
            this.lastLineVisible = lastLineVisible;
            return this;
        }

        public SpacesItemDecoration create() {
            return new SpacesItemDecoration(this);
        }
    }
}
