/*
 * Builds a new PopupWindow on every showpop and shows it at the bottom of the activity window.
 * Camera and album taps are forwarded to the listener with the popup, and the listener decides
 * when to close it.
 */
package com.edu.best.MyView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.edu.best.R;

/**
 * Bottom popup offering camera or album. Each choice hands the popup to the listener, which
 * dismisses it; cancel just dismisses.
 */
public class TakePhotoPop {
    /**
     * Read when a button is tapped. While it is null, camera and album taps do nothing and the
     * popup stays open.
     */
    private PopWindowClickListener listener;

    public interface PopWindowClickListener {
        void TakePhotoclick(PopupWindow popupWindow);

        void Albumclick(PopupWindow popupWindow);
    }

    public void setPopWindowClickListener(PopWindowClickListener listener) {
        this.listener = listener;
    }

    public void showpop(Activity activity) {
        // With a null root, the layout's own root parameters are dropped; the size comes from the
        // PopupWindow constructor below.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_take_photo, null);
        // focusable is true, so the back key or a tap outside also dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.TakePhotoclick(popupWindow);
                }
            }
        });
        view.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.Albumclick(popupWindow);
                }
            }
        });
        // Cancel closes the popup without calling the listener.
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
