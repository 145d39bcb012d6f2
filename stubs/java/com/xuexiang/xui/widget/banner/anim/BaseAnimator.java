// Stand-in for the XUI library's banner animator base: plays an animation on a view and resets it.
package com.xuexiang.xui.widget.banner.anim;

import android.view.View;

public abstract class BaseAnimator {
    protected long duration = 200;

    public abstract void playOn(View view);

    public void reset(View view) {
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
