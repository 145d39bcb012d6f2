/*
 * Shows ClassMsgList.ListBean messages in activity_project_list_item rows through
 * BaseRecycleAdapter. Each row gets an icon picked by the message type, the title and the content
 * text.
 */
package com.edu.best.Adapter;

import android.app.Activity;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.ClassMsgList;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public class ClassMessageAdapter extends BaseRecycleAdapter {
    private Activity context;
    public ClassMessageAdapter(Activity context, List<ClassMsgList.ListBean> list) {
        super(context, R.layout.activity_project_list_item, list);
        this.context = context;
    }

    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder holder, T itemBean) {
        // The cast relies on the constructor's list holding only ClassMsgList.ListBean items.
        ClassMsgList.ListBean listBean = (ClassMsgList.ListBean) itemBean;
        // Only the type codes "1", "2" and "3" set an icon; any other code leaves the icon view as
        // it was. A null type throws NullPointerException.
        if(listBean.getType().equals("1")){
            holder.setImageResource(R.id.type,R.mipmap.xiaoxi);
        }else if(listBean.getType().equals("2")){
            holder.setImageResource(R.id.type,R.mipmap.tuwen);
        }else if(listBean.getType().equals("3")){
            holder.setImageResource(R.id.type,R.mipmap.shijuan);
        }

        holder.setText(R.id.district_details_item_name, listBean.getTitle());
        holder.setText(R.id.district_details_item_weizhi, listBean.getContent());
    }


}
