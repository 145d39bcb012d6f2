/*
 * Feeds a list widget from DepartmentEnerty.ResultBean.ListBean entries, one patient_check_item
 * row per entry. Each row shows the entry's getMzkh text and shows the check image only while
 * isIscheck is true. The list is held by reference, and getCount reads its size on every call, so
 * the caller's later changes show on the next redraw.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.best.Enerty.DepartmentEnerty;
import com.edu.best.R;

import java.util.ArrayList;

public class CheckCardAdapter extends BaseAdapter {
    ArrayList<DepartmentEnerty.ResultBean.ListBean> arrayList;
    Context context;

    public CheckCardAdapter(ArrayList<DepartmentEnerty.ResultBean.ListBean> cards, Context context) {
        this.arrayList = cards;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no view is reused. With a null
        // parent, the layout root's own size attributes are not applied.
        convertView = LayoutInflater.from(context).inflate(R.layout.patient_check_item, null);
        // Uses the holder type nested in CheckPatientAdapter. It is never attached to the view, so
        // it lives only for this call.
        CheckPatientAdapter.ViewHolder viewHolder = new CheckPatientAdapter.ViewHolder();
        viewHolder.mName = convertView.findViewById(R.id.name);
        viewHolder.mCheck = convertView.findViewById(R.id.check);
        viewHolder.mName.setText(arrayList.get(position).getMzkh());
        // GONE rather than INVISIBLE, so an unchecked row keeps no space for the image.
        if (arrayList.get(position).isIscheck()){
            viewHolder.mCheck.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mCheck.setVisibility(View.GONE);

        }

        return convertView;
    }

    static class ViewHolder {
        TextView mName;
        ImageView mCheck;
    }
}
