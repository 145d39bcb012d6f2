/*
 * Shows a four-page image guide in a custom banner and closes the screen when the banner's jump
 * control is pressed. setLayout and initData override BaseActivity hooks, and initData binds the
 * banner before setSimpleGuideBanner fills it with drawable ids, indicator styling and
 * auto-scrolling.
 */
package com.edu.best.Activity;

import com.edu.best.MyView.MySimpleGuideBanner;
import com.edu.best.R;
import com.xuexiang.xui.widget.banner.anim.select.ZoomInEnter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    MySimpleGuideBanner simpleGuideBanner;

    @Override
    public void initData() {
        simpleGuideBanner =findViewById(R.id.guide);
        setSimpleGuideBanner();
    }

    @Override
    public int setLayout() {
        return R.layout.guide_layout;
    }

    /**
     * 设置引导页
     */
    private void setSimpleGuideBanner() {
        // The list is typed Object because setSource receives the drawable ids as boxed Integers
        // here, and their order is the page order.
        List<Object> simple = new ArrayList<>();
        simple.add(R.mipmap.guide_img_1);
        simple.add(R.mipmap.guide_img_2);
        simple.add(R.mipmap.guide_img_3);
        simple.add(R.mipmap.guide_img_4);
        // The indicator dots are 6 by 6 with a gap of 12 and a corner radius of 3.5. The chained
        // setters return the banner, so startScroll runs only after the source is in place.
        simpleGuideBanner.setIndicatorWidth(6)
                .setIndicatorHeight(6)
                .setIndicatorGap(12)
                .setIndicatorCornerRadius(3.5f)
                .setSelectAnimClass(ZoomInEnter.class)
                .barPadding(0, 10f, 0, 10f)
                .setSource(simple)
                .startScroll();
        // Jump ends this activity and returns to whatever launched it.
        simpleGuideBanner.setOnJumpClickListener(new MySimpleGuideBanner.OnJumpClickListener() {
            @Override
            public void onJumpClick() {
                finish();
            }
        });
    }

}
