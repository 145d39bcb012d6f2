/*
 * Callback that receives the position of a group when that group is expanded.
 */
package com.edu.best.Utils;

public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
