/*
 * Interpolator whose output equals its input at 0, 1/3, 2/3 and 1; for example, input 0.5 gives
 * about 0.394.
 */
package com.edu.best.Utils;

import android.view.animation.Interpolator;

/**
 * Speed falls to rest at 1/3, rises to its peak at 2/3, then falls to rest at the end.
 */
public class DecelerateAccelerateDecelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Speed 1 + cos(3 * PI * t); its integral is 0 at t = 0 and 1 at t = 1.
        return (float) (input + Math.sin(3 * Math.PI * input) / (3 * Math.PI));
    }
}
