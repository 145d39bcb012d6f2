// Stand-in for AndroidAutoSize's AutoSizeCompat: scales the density so that the screen width
// equals the design width the manifest gives as meta-data "design_width_in_dp".
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private static Application sReadFor;
    private static int sDesignWidthDp;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        Application app = currentApplication();
        int designWidth = designWidth(app);
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = (float) system.widthPixels / designWidth;
        float scaledDensity = density * (system.scaledDensity / system.density);
        apply(resources.getDisplayMetrics(), density, scaledDensity);
        if (app != null) {
            apply(app.getResources().getDisplayMetrics(), density, scaledDensity);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }

    private static synchronized int designWidth(Application app) {
        if (app != sReadFor && app != null) {
            sReadFor = app;
            sDesignWidthDp = 0;
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    sDesignWidthDp = info.metaData.getInt("design_width_in_dp", 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // No meta-data: densities stay as the system set them.
            }
        }
        return sDesignWidthDp;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
