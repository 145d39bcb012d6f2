package com.edu.best.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动到底部监听
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    /**
     * Starts true, so the first scroll only records the current total and does not load.
     */
    private boolean loading = true;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private int currentPage = 0;
    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Stays true until the item count differs from the last recorded total, so a list
        // refreshed to fewer items pages again. If a load adds no items, onLoadMore is never
        // called again.
        if (loading) {
            if (totalItemCount != previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // 用于判断RecyclerView是否在底层了
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
            // Starts at 0, so the first onLoadMore receives 1.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
