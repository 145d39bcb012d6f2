/*
 * RecyclerView listener for paging: a subclass overrides onLoadNextPage to load more.
 */
package com.edu.best.Utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadNextPage when an upward swipe stops with the last item fully shown.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean slidingUp;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Keeps only the latest scroll direction; a positive dy means moving toward the end of the
        // list.
        slidingUp = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are checked, so other layout managers never
        // trigger a load.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && slidingUp && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * Does nothing here; a subclass overrides it to fetch the next page.
     */
    public void onLoadNextPage(View view) {
    }
}
