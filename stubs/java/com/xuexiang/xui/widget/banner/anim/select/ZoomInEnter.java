// Stand-in for the XUI library's ZoomInEnter select animation: the selected indicator grows.
package com.xuexiang.xui.widget.banner.anim.select;

import android.view.View;

import com.xuexiang.xui.widget.banner.anim.BaseAnimator;

public class ZoomInEnter extends BaseAnimator {

    @Override
    public void playOn(View view) {
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(duration).start();
    }
}
