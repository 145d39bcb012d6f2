/*
 * Binds VideoListEnerty.ListBean items into item_class_fragment_layout rows through
 * BaseQuickAdapter. The base class calls convert for each item with its holder, and convert fills
 * the description, the name and a round image loaded with Glide.
 */
package com.edu.best.Adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.edu.best.Enerty.VideoListEnerty;
import com.edu.best.MyView.CircleImageView;
import com.edu.best.R;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<VideoListEnerty.ListBean, BaseViewHolder> {
Context context;
/**
 * The same list object that was handed to the superclass, kept here as well.
 */
List<VideoListEnerty.ListBean> data;

    public ClassAdapter(Context context,List<VideoListEnerty.ListBean> data) {
        super(R.layout.item_class_fragment_layout, data);
        this.context=context;
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEnerty.ListBean item) {
        CircleImageView imageView=helper.getView(R.id.image);
        helper.setText(R.id.content,item.getDes());
        helper.setText(R.id.title,item.getName());
        // The host prefix is joined to getImage1 with no separator added, so a getImage1 of
        // "/v/a.jpg" is appended straight after the host. The placeholder shows until Glide
        // finishes loading.
        Glide.with(context).load("http://media.example"+item.getImage1()).placeholder(R.drawable.delect_bg).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);
    }
}
