/*
 * Shows one remote image in a ViewPager under a title bar whose left button closes the screen.
 * initData reads the image path and the starting index from the intent extras, prefixes the path
 * with the media host and hands the one-entry list to MyViewPagerAdapter before selecting the
 * page.
 */
package com.edu.best.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.edu.best.Adapter.MyViewPagerAdapter;
import com.edu.best.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ImageBigActivity extends BaseActivity {


    private TitleBar titleBar;
    private ViewPager mViewPager;
    private List<String> imgs = new ArrayList<>();
    private int position;
    /**
     * Stays 0 when no "position" extra is supplied.
     */
    private int current=0;

    private void initView() {
        mViewPager = findViewById(R.id.imgs_viewpager);
        titleBar = findViewById(R.id.titleBar);
    }

    @Override
    public void initData() {
        initView();
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.getSerializable("img")!=null){
            String imgPath=(String) bundle.getSerializable("img");
            // Only one URL is ever added, so the pager holds one page, or none when the "img"
            // extra is absent.
            imgs.add("http://media-host.example"+imgPath);
        }
        if (bundle.getSerializable("position")!=null){
            // The extra is unboxed from Serializable to Integer and stored in current, not in the
            // position field.
            current=(Integer) bundle.getSerializable("position");
        }
        // The adapter is set first so that setCurrentItem applies to the pages it supplies.
        mViewPager.setAdapter(new MyViewPagerAdapter(this, imgs));
        mViewPager.setCurrentItem(current);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_image_browse;
    }
}
