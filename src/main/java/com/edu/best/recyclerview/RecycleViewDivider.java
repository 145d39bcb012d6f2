/*
 * Item decoration that reserves space after each item in getItemOffsets and paints a filled band
 * into that space in onDraw. Both methods use hasBand, so the reserved space and the paint always
 * agree on which items get a band. The public constructor puts a band after every item, while the
 * protected one lets subclasses leave out the last.
 */
package com.edu.best.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A band of dividerHeight px in dividerColor after each item. orientation is the list's layout orientation:
 * VERTICAL puts the band below each row, HORIZONTAL to the right of each column.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerHeight;
    private final boolean skipLast;
    /**
     * One paint, set up in the constructor and reused for every band.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, false);
    }

    /**
     * With skipLast the last item gets no band.
     */
    protected RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean skipLast) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.skipLast = skipLast;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * With skipLast, only items whose adapter position is below count - 1 get a band: with 5
     * items, positions 0-3 get one and 4 does not. Items with no position, such as ones being
     * removed, get none.
     */
    private boolean hasBand(View view, RecyclerView parent) {
        if (!skipLast) {
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasBand(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasBand(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts the band just below the child's bottom margin and adds its translation,
                // so the band moves along with item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The band spans the list's width inside its padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
