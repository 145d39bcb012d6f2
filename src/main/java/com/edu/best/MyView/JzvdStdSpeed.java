/*
 * Extends the JzvdStd player. The speed label is built in init, which the super constructor calls,
 * and it is placed in the existing bottom bar. The chosen index lives only in this view, so a new
 * player starts at 1.0X again.
 */
package com.edu.best.MyView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd with a speed button in the bottom bar. Each tap steps to the next speed
 * (1.0, 1.25, 1.5, 2.0, 0.5, 0.75, then 1.0 again) and applies it to the playing video.
 */
public class JzvdStdSpeed extends JzvdStd {
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.5f, 0.75f};
    // No initialisers: init runs from the super constructor, before field initialisers would.
    private int speedIndex;
    private TextView speedView;

    public JzvdStdSpeed(Context context) {
        super(context);
    }

    public JzvdStdSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Runs first so bottomContainer and fullscreenButton exist before the label is inserted.
        super.init(context);
        speedView = new TextView(context);
        speedView.setTextColor(Color.WHITE);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        speedView.setPadding(pad, 0, pad, 0);
        // speedIndex is still 0 here, so the label reads "1.0X".
        speedView.setText(SPEEDS[speedIndex] + "X");
        speedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps at the end of the array. Example: from index 5 (0.75) the next tap gives
                // (5+1)%6=0, so 1.0X.
                speedIndex = (speedIndex + 1) % SPEEDS.length;
                speedView.setText(SPEEDS[speedIndex] + "X");
                // mediaInterface is null until a video has been set up. The check keeps a tap made
                // then from failing; only the label changes.
                if (mediaInterface != null) {
                    mediaInterface.setSpeed(SPEEDS[speedIndex]);
                }
            }
        });
        // Inserting at the fullscreen button's index puts the label just before it. If the button
        // is missing, indexOfChild gives -1 and the label is appended at the end.
        int at = bottomContainer.indexOfChild(fullscreenButton);
        bottomContainer.addView(speedView, at < 0 ? bottomContainer.getChildCount() : at);
    }
}
