/*
 * Changes an activity's display metrics so that dp-based layouts scale to a fixed design width.
 */
package com.edu.best.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Scales the activity's density so the screen is DESIGN_WIDTH_DP wide, as the manifest's design_width_in_dp.
 */
public class Density {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setDefault(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives density 3.0 and densityDpi 160 × 3 = 480.
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale by applying the old scaledDensity/density ratio to the new
        // density.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
