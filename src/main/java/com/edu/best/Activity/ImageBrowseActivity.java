/*
 * Pages through a list of images passed in the intent. The "list" extra holds ListBean entries,
 * and each one's URL is prefixed with the media host. The pager then opens at the "position"
 * index.
 */
package com.edu.best.Activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.edu.best.Adapter.MyViewPagerAdapter;
import com.edu.best.Enerty.MindMapListEnerty;
import com.edu.best.R;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity {


    private ViewPager mViewPager;
    private List<String> imgs = new ArrayList<>();
    private ArrayList<MindMapListEnerty.ListBean> list = new ArrayList<>();
    private int position;
    private int current=0;

    private void initView() {
        mViewPager = findViewById(R.id.imgs_viewpager);
    }

    @Override
    public void initData() {
        initView();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle.getSerializable("list")!=null){
             // When the extra is absent, list stays the empty default and the pager shows no
             // pages.
             list=(ArrayList<MindMapListEnerty.ListBean>) bundle.getSerializable("list");
        }
        if (bundle.getSerializable("position")!=null){
            current=(Integer) bundle.getSerializable("position");
        }
        // One URL is added per bean in the same order, so position indexes both lists alike. For
        // example, three beans with position 2 open on the third image.
        for (int i = 0; i < list.size(); i++) {
            imgs.add("http://media-host.example" + list.get(i).getUrl());
        }
        mViewPager.setAdapter(new MyViewPagerAdapter(this, imgs));
        mViewPager.setCurrentItem(current);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_image_browse;
    }
}
