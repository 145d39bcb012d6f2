// Stand-in for SmartRefreshHeader 1.x's CircleImageView: a plain ImageView (only named as a
// return type in the app's recyclerview.BaseViewHolder).
package com.scwang.smartrefresh.header.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Adds nothing to ImageView, unlike the library's round, shadowed view.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
