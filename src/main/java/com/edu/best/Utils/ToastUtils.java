/*
 * Long-toast helper that tolerates a null context and empty text.
 */
package com.edu.best.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a long toast. A null context falls back to the application; an empty message shows nothing.
     */
    public static void ShowLToast(Context context, String msg) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        // Checked again because the application context is null until AppUtils.setApplication
        // runs.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
