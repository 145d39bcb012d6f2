/*
 * Adapts RecycleViewDivider so callers give the direction of the line instead of the direction of
 * the list.
 */
package com.edu.best.MyView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.recyclerview.RecycleViewDivider;

/**
 * RecycleViewDivider with no band after the last item, where orientation is the direction of the
 * line: HORIZONTAL puts bands between rows of a vertical list, VERTICAL puts them between columns
 * of a horizontal list.
 */
public class RecyclerViewDivider extends RecycleViewDivider {

    /**
     * Swaps the orientation before passing it on: HORIZONTAL reaches the base class as VERTICAL,
     * and any other value, VERTICAL included, as HORIZONTAL.
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerPx, int color) {
        super(context, orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL, dividerPx, color, true);
    }
}
