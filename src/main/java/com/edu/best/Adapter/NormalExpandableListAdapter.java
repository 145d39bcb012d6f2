/*
 * Adapts two parallel arrays to an ExpandableListView. Row views are recycled through convertView
 * and only their text is rebound. Ids are plain positions. Expanding a group runs the base
 * handling first and then the optional listener.
 */
package com.edu.best.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.edu.best.R;
import com.edu.best.Utils.OnGroupExpandedListener;

/**
 * Group i shows groups[i]; its children show children[i], which may be empty. Children are
 * selectable so the list's child click listener fires.
 */
public class NormalExpandableListAdapter extends BaseExpandableListAdapter {
    private String[] groups;
    /**
     * Must have at least groups.length rows. A shorter array makes getChildrenCount throw
     * ArrayIndexOutOfBoundsException for the missing group. An empty row gives a group that
     * expands to nothing.
     */
    private String[][] children;
    /**
     * Optional. While it is null, expansion gets only the base class's handling.
     */
    private OnGroupExpandedListener onGroupExpandedListener;

    public NormalExpandableListAdapter(String[] groups, String[][] children) {
        this.groups = groups;
        this.children = children;
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener onGroupExpandedListener) {
        this.onGroupExpandedListener = onGroupExpandedListener;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart in every group: child 0 of group 2 and child 0 of group 5 both get id
        // 0. That is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params but leaves adding the view to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(groups[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_name)).setText(children[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // The listener runs only when it is set, and always after super.onGroupExpanded.
        if (onGroupExpandedListener != null) {
            onGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }
}
