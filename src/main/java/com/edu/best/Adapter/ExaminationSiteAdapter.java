/*
 * Shows the name of each mind-map list entry in the class-details item layout through the base
 * adapter's convert hook.
 */
package com.edu.best.Adapter;

import android.app.Activity;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.MindMapListEnerty;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public class ExaminationSiteAdapter extends BaseRecycleAdapter {
    private Activity context;

    public ExaminationSiteAdapter(Activity context, List<MindMapListEnerty.ListBean> data) {
        super(context, R.layout.activity_class_details_item, data);
        this.context = context;
    }

    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder helper, T item) {
        // The cast assumes the data passed to the constructor holds MindMapListEnerty.ListBean
        // items.
        MindMapListEnerty.ListBean bean = (MindMapListEnerty.ListBean) item;
        helper.setText(R.id.district_details_item_name, bean.getName());
    }
}
