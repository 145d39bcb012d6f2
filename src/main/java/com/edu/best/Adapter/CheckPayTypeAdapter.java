/*
 * Lists PayTypeEnerty choices in pay_type_item rows, each with the pay name, a logo and a check or
 * uncheck image chosen by isIscheck. Unlike the patient adapters, the indicator is always present
 * and only its picture changes between the two states.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.best.Enerty.PayTypeEnerty;
import com.edu.best.R;

import java.util.ArrayList;

public class CheckPayTypeAdapter extends BaseAdapter {
    ArrayList<PayTypeEnerty> arrayList;
    Context context;

    public CheckPayTypeAdapter(ArrayList<PayTypeEnerty> payTypes, Context context) {
        this.arrayList = payTypes;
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
        // Inflated anew on each call; convertView is never reused, so nothing carries over from
        // another position.
        convertView = LayoutInflater.from(context).inflate(R.layout.pay_type_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mName = convertView.findViewById(R.id.name);
        viewHolder.logo = convertView.findViewById(R.id.logo);
        viewHolder.mCheck = convertView.findViewById(R.id.check);
        viewHolder.mName.setText(arrayList.get(position).getPayName());
        // getId is passed as a drawable resource id, so each entry's id must name an image
        // resource.
        viewHolder.logo.setImageResource(arrayList.get(position).getId());
        // Both branches set an image, so a row never keeps the picture of the other state.
        if (arrayList.get(position).isIscheck()){
            viewHolder.mCheck.setImageResource(R.mipmap.check);
        }else{
            viewHolder.mCheck.setImageResource(R.mipmap.uncheck);

        }

        return convertView;
    }

    static class ViewHolder {
        TextView mName;
        ImageView mCheck,logo;
    }
}
