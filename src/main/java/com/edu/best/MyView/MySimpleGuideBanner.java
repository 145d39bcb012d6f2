/*
 * Extends a XUI indicator banner: onCreateItemView builds each page in code as a FrameLayout
 * holding an image and one rounded button. Which button a page gets depends only on whether its
 * position is the last one.
 */
package com.edu.best.MyView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edu.best.R;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseIndicatorBanner;

/**
 * Full-screen guide pages, one image resource id per source item. Every page but the last has a
 * "跳过" (skip) button at the top right; the last has "立即体验" at the bottom. Both report
 * onJumpClick.
 */
public class MySimpleGuideBanner extends BaseIndicatorBanner<Object, MySimpleGuideBanner> {
    /**
     * Read at click time, so it may be set after the pages are built. While it is null, the
     * buttons do nothing.
     */
    private OnJumpClickListener onJumpClickListener;

    public interface OnJumpClickListener {
        void onJumpClick();
    }

    public MySimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnJumpClickListener(OnJumpClickListener onJumpClickListener) {
        this.onJumpClickListener = onJumpClickListener;
    }

    @Override
    public View onCreateItemView(int position) {
        FrameLayout page = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The items must be Integer resource ids; any other item type fails this cast with a
        // ClassCastException.
        image.setImageResource((Integer) getItem(position));
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // With a single item, its only page counts as last and gets "立即体验".
        boolean last = position == getItemCount() - 1;
        TextView jump = new TextView(getContext());
        jump.setText(last ? "立即体验" : "跳过");
        jump.setTextColor(Color.WHITE);
        jump.setGravity(Gravity.CENTER);
        jump.setPadding(dp2px(16), dp2px(6), dp2px(16), dp2px(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp2px(16));
        // The colour is resolved through ContextCompat, so it follows the app theme resources on
        // every API level.
        bg.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        jump.setBackground(bg);
        // The skip button sits at the top and end corner; the last page's button sits
        // bottom-centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, last ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.END);
        // In a FrameLayout only the margins of the gravity's edges move the button: top 40 and end
        // 16 for skip, bottom 60 for the last page. The equal left and right margins cancel out
        // under centring.
        lp.setMargins(dp2px(16), dp2px(40), dp2px(16), dp2px(60));
        jump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onJumpClickListener != null) {
                    onJumpClickListener.onJumpClick();
                }
            }
        });
        page.addView(jump, lp);
        return page;
    }
}
