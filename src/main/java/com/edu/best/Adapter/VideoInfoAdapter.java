/*
 * Binds each video item's name into the name text of an activity_class_details_item row, through
 * the shared BaseRecycleAdapter.
 */
package com.edu.best.Adapter;

import android.app.Activity;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.VideoInfoEnerty;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoInfoAdapter extends BaseRecycleAdapter {
    private Activity context;
    public VideoInfoAdapter(Activity context, List<VideoInfoEnerty.ListBean> list){
        super(context, R.layout.activity_class_details_item,list);
        this.context=context;
    }

    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder viewHolder, T t) {
        // The cast holds because the constructor only accepts VideoInfoEnerty.ListBean items.
        VideoInfoEnerty.ListBean itemData= (VideoInfoEnerty.ListBean) t;
         viewHolder.setText(R.id.district_details_item_name,itemData.getName());
    }
}
