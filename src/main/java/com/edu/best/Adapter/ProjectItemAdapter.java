/*
 * Shows each project's name and creation date in the project list item layout through the base
 * adapter's convert hook.
 */
package com.edu.best.Adapter;

import android.app.Activity;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.ProjectEnerty;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public class ProjectItemAdapter extends BaseRecycleAdapter {
    private Activity context;

    public ProjectItemAdapter(Activity context, List<ProjectEnerty.ListBean> data) {
        super(context, R.layout.activity_project_list_item, data);
        this.context = context;
    }

    /**
     * @param helper 公共ViewHolder类
     * @param item   泛型对象，可以强转成自定义的实体类
     */
    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder helper, T item) {
        // The cast assumes the data passed to the constructor holds ProjectEnerty.ListBean items.
        ProjectEnerty.ListBean bean = (ProjectEnerty.ListBean) item;

        helper.setText(R.id.district_details_item_name, bean.getName());
        helper.setText(R.id.district_details_item_weizhi, bean.getCreateDate());
    }

}
