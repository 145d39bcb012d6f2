/*
 * Builds a fresh PopupWindow on every showpop and anchors it to the bottom of the activity window.
 * The choice is tracked twice: in the ischeck flags of the passed list, which the adapter draws,
 * and in the field checked, which the confirm button reports. Dismissing is left to the listener,
 * except when none is set.
 */
package com.edu.best.MyView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.edu.best.Adapter.CheckPayTypeAdapter;
import com.edu.best.Enerty.PayTypeEnerty;
import com.edu.best.R;

import java.util.ArrayList;

/**
 * Bottom popup listing the pay types. Tapping a row checks it; the confirm button hands the
 * checked type and the popup to the listener, which dismisses it. The listener is read at click
 * time, so it may be set after showpop.
 */
public class CheckTypePop {
    private PopWindowClickListener listener;
    /**
     * Starts as the current type passed to showpop. If the user confirms without tapping a row,
     * that value, possibly null, is what the listener gets.
     */
    private PayTypeEnerty checked;

    public interface PopWindowClickListener {
        void onPayTypeChosen(PopupWindow popupWindow, PayTypeEnerty payTypeEnerty);
    }

    public void setPopWindowClickListener(PopWindowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the ischeck flags of the caller's list in place, so the caller's objects keep the
     * new choice after the popup closes.
     */
    public void showpop(Activity activity, final ArrayList<PayTypeEnerty> list, PayTypeEnerty current) {
        checked = current;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_check_type, null);
        // focusable is true, so the back key and a tap outside close the popup instead of reaching
        // the activity.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        ListView listView = view.findViewById(R.id.listview);
        final CheckPayTypeAdapter adapter = new CheckPayTypeAdapter(list, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the tapped row stays checked. Example: three rows, tap position 1, and the
                // flags become false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIscheck(i == position);
                }
                checked = list.get(position);
                // Redraws the rows so the check mark moves at once.
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayTypeChosen(popupWindow, checked);
                } else {
                    // With no listener, confirm still closes the popup instead of leaving it stuck
                    // on screen.
                    popupWindow.dismiss();
                }
            }
        });
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the decor view,
        // full width.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
