// Stand-in for the ImageSelector library's ImageLoader: the app's way of drawing a picture file
// into an ImageView, used by the album list.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
