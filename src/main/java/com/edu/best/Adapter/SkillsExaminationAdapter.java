/*
 * Shows the name of each project point entry in the class-details item layout through the base
 * adapter's convert hook.
 */
package com.edu.best.Adapter;

import android.app.Activity;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public  class SkillsExaminationAdapter extends BaseRecycleAdapter {
    private Activity context;

    public SkillsExaminationAdapter(Activity context, List<ProjectPoint.ListBean3> data) {
        super(context, R.layout.activity_class_details_item, data);
        this.context = context;
    }

    /**
     * @param helper 公共ViewHolder类
     * @param item   泛型对象，可以强转成自定义的实体类
     */
    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder helper, T item) {
        // The cast assumes the data passed to the constructor holds ProjectPoint.ListBean3 items.
        ProjectPoint.ListBean3 bean = (ProjectPoint.ListBean3) item;
        helper.setText(R.id.district_details_item_name, bean.getName());
    }
}
