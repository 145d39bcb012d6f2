// Stand-in for the XUI library's RadiusImageView: a plain ImageView (callers round the image
// themselves with Glide's CircleCrop).
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the image unrounded, unlike the library's view.
 */
public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
