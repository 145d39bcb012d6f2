/*
 * Base click listener that filters out rapid repeat clicks before passing the rest to
 * onNoDoubleClick.
 */
package com.edu.best.Utils;

import android.view.View;

/**
 * Drops a click that comes less than 1000 ms after the last accepted one. For example, if a click
 * is accepted at 5000, a click at 5800 is dropped and one at 6000 passes. lastClickTime starts at
 * 0, so the first click always passes.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Kept per instance, so views with separate listeners are throttled independently.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so dropped clicks do not extend the wait.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
