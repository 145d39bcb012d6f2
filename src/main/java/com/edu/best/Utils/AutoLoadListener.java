/*
 * Scroll listener for AbsListView lists that asks for more data once scrolling ends at the bottom.
 */
package com.edu.best.Utils;

import android.widget.AbsListView;

/**
 * Calls the callback when the list stops scrolling with its last item shown.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
    private AutoLoadCallBack callBack;

    public AutoLoadListener(AutoLoadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check stops an empty list from firing, since there the last visible position
        // -1 would equal count - 1. The callback fires on every idle stop at the bottom.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            callBack.execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface AutoLoadCallBack {
        void execute();
    }
}
