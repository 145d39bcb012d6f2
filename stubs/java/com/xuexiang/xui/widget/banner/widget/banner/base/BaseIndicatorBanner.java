// Stand-in for the XUI library's BaseIndicatorBanner: pages swiped by hand in a ViewPager, with a
// bar of indicator dots; subclasses make each page's view in onCreateItemView.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.banner.anim.BaseAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {
    private static final int SELECTED_COLOR = 0xFF299EE3;
    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;
    private final ViewPager viewPager;
    private final LinearLayout mIndicatorBar;
    protected List<E> mDatas = new ArrayList<>();
    private float mIndicatorWidth = 6;
    private float mIndicatorHeight = 6;
    private float mIndicatorGap = 8;
    private float mIndicatorCornerRadius = 3;
    private BaseAnimator mSelectAnimator;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorBar = new LinearLayout(context);
        mIndicatorBar.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicatorBar, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** The view of the page at position. */
    public abstract View onCreateItemView(int position);

    public E getItem(int position) {
        return mDatas.get(position);
    }

    public int getItemCount() {
        return mDatas.size();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public T setIndicatorWidth(float dp) {
        mIndicatorWidth = dp;
        return self();
    }

    public T setIndicatorHeight(float dp) {
        mIndicatorHeight = dp;
        return self();
    }

    public T setIndicatorGap(float dp) {
        mIndicatorGap = dp;
        return self();
    }

    public T setIndicatorCornerRadius(float dp) {
        mIndicatorCornerRadius = dp;
        return self();
    }

    public T setSelectAnimClass(Class<? extends BaseAnimator> animClass) {
        try {
            mSelectAnimator = animClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(animClass + " cannot be created", e);
        }
        return self();
    }

    public T barPadding(float left, float top, float right, float bottom) {
        mIndicatorBar.setPadding(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
        return self();
    }

    public T setSource(List<E> list) {
        mDatas = list != null ? list : new ArrayList<E>();
        return self();
    }

    /** Shows the pages from the source, the first one selected. */
    public void startScroll() {
        // Only builds the dots and pages and never turns pages on a timer, unlike the library's
        // banner, whose startScroll scrolls automatically.
        mIndicatorBar.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(mIndicatorWidth), dp2px(mIndicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp2px(mIndicatorGap);
            mIndicatorBar.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = onCreateItemView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mIndicatorBar.getChildCount(); i++) {
            View dot = mIndicatorBar.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(mIndicatorCornerRadius));
            shape.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            dot.setBackground(shape);
            if (mSelectAnimator != null) {
                if (i == position) {
                    mSelectAnimator.playOn(dot);
                } else {
                    mSelectAnimator.reset(dot);
                }
            }
        }
    }
}
