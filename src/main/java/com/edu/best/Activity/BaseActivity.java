/*
 * Serves as the base for the app's screens. onCreate sets the status bar and the orientation
 * before calling super.onCreate, then inflates the layout from setLayout and calls initData, so
 * subclasses do their setup in initData with the views already in place. getResources passes the
 * resources through AutoSizeCompat, and showToast shares a single toast across screens.
 */
package com.edu.best.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.best.Utils.Density;

import me.jessyan.autosize.AutoSizeCompat;

public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    /**
     * onCreate reads this flag, so a subclass has to set it false before onCreate runs to get
     * landscape.
     */
    public boolean portrait = true;
    public  BaseActivity() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, together with the status bar setup.
        context = this;
        initStatusBar();
        if(portrait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // The content view is set before initData, so findViewById works inside subclass initData.
        setContentView(setLayout());

        initData();
    }

    private void initStatusBar() {
        Window window = getWindow();
        // Only runs on API 23 and above; older versions keep the default bar. The content is laid
        // out under a transparent status bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setDefaultDensity() {
        Density.setDefault(this);
    }

    @Override
    public Resources getResources() {
        super.getResources();
        // The global density is converted on every call, so the adaptation is reapplied each time
        // resources are fetched. The result of the first super call is not used.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

     /**
      * Subclasses supply the layout id here and their setup in initData, which onCreate calls in
      * that order.
      */
     public abstract int setLayout();
     public abstract void initData();

    /**
     * A single static toast shared by all activities. Reusing it replaces the shown text instead
     * of queuing toasts. It is made on the application context, so no activity is kept by it.
     */
    private static Toast toast;
    public void showToast(String str){
        // The first call creates the toast. Later calls only replace its text before showing it
        // again.
        if(toast == null){
            toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }
}
