/*
 * Feeds a list widget from LoginEnerty.ListBean entries using the same patient_check_item layout
 * as CheckCardAdapter. Each row shows the entry's getName and shows a check image only while
 * isCheck is true.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.R;

import java.util.ArrayList;

public class CheckPatientAdapter extends BaseAdapter {
    ArrayList<LoginEnerty.ListBean> arrayList;
    Context context;

    public CheckPatientAdapter(ArrayList<LoginEnerty.ListBean> patients, Context context) {
        this.arrayList = patients;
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
        // Every call inflates a fresh row and discards convertView, so rows are never reused
        // between positions.
        convertView = LayoutInflater.from(context).inflate(R.layout.patient_check_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mName = convertView.findViewById(R.id.name);
        viewHolder.mCheck = convertView.findViewById(R.id.check);
        viewHolder.mName.setText(arrayList.get(position).getName());
        // When unchecked, the image is GONE rather than INVISIBLE, so it takes no room in the row.
        if (arrayList.get(position).isCheck()){
            viewHolder.mCheck.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mCheck.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Package-private so CheckCardAdapter in the same package can use it too. It holds the name
     * text and check image found in a row.
     */
    static class ViewHolder {
        TextView mName;
        ImageView mCheck;
    }
}
