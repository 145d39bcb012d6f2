// Stand-in for the ImageSelector library's ISNav: keeps the app's ImageLoader and opens the album
// and camera stand-in screens for a result ("result" extra).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_RESULT = "result";
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader mImageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        mImageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void toListActivity(Activity source, ISListConfig config, int requestCode) {
        source.startActivityForResult(new Intent(source, ISListActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    public void toCameraActivity(Activity source, ISCameraConfig config, int requestCode) {
        source.startActivityForResult(new Intent(source, ISCameraActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }
}
