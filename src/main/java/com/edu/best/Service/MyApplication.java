/*
 * Process-wide setup and a tracker for the activity currently in front. onCreate stores the
 * singleton, installs MultiDex, starts the XUI framework in debug mode, gives the image selector a
 * Glide-based loader and passes the application to AppUtils. It then registers lifecycle callbacks
 * that keep currentActivity pointing at the most recently created, started, resumed or paused
 * activity.
 */
package com.edu.best.Service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.edu.best.Utils.AppUtils;
import com.xuexiang.xui.XUI;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;

public class MyApplication extends Application {
    private static final String accessKey = "YOUR_ACCESS_KEY_ID";//阿里云Oss
    //AccessKey Secret
    private static final String secretKey = "YOUR_ACCESS_KEY_SECRET";
    public static final String OSS_BUCKET = "chandao";
    public static final String OSS_BUCKET_HOST_ID = "oss-cn-hangzhou.aliyuncs.com";
    //设置单例
    private static MyApplication instance;
    /**
     * Returns null until onCreate has run, since instance is only assigned there.
     */
    public static MyApplication getInstance() {
        return instance;
    }
    /**
     * Written by the lifecycle callbacks on the main thread; null before any activity is created
     * and after the tracked one is destroyed.
     */
    private Activity currentActivity=null;

    public Activity getCurrentActivity() {
        return currentActivity;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        MultiDex.install(this);
        XUI.init(this); //初始化UI框架
        XUI.debug(true);
        ISNav.getInstance().init(new ImageLoader() {
            //初始化图片加载器修改成自己的图片加载
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                // Loads whatever path string the image selector hands over straight into the given
                // view.
                Glide.with(context).load(path).into(imageView);

            }
        });
        AppUtils.setApplication(this);
        initGlobeActivity();

    }
    private void initGlobeActivity() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity=activity;
                Log.e("onActivityCreated===",""+currentActivity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity=activity;
                Log.e("onActivityStarted===",""+currentActivity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity=activity;
                Log.e("onActivityResumed===",""+currentActivity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                currentActivity=activity;
                Log.e("onActivityPaused===",""+currentActivity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopping does not change currentActivity, so it can still point to an activity
                // that is no longer visible.
                Log.e("onActivityStopped===",""+currentActivity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("onActivityDestroyed===",""+currentActivity);
                // Clears only when the tracked activity itself is destroyed; destroying an older
                // activity in the back stack keeps the reference to the newer one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
