/*
 * RecyclerView decoration that reserves one pixel below every child and paints a divider-coloured
 * line into that gap. getItemOffsets adds the space. onDraw, which runs before the children draw,
 * fills that pixel under each attached child, spanning from the left padding plus an optional
 * indent to the right padding edge.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint = new Paint();
    /**
     * Extra left indent for the line; stays zero with the one-argument constructor.
     */
    private int leftOffset;

    public DividerItemDecoration(Context context) {
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.dividerColor));
    }

    public DividerItemDecoration(Context context, int leftOffset) {
        this(context);
        this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Starting at the child's bottom, the rect covers exactly the pixel reserved in
            // getItemOffsets.
            int bottom = child.getBottom() + 1;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
