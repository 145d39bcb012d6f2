/*
 * Wraps one row view and offers lookups by id that return the child as a TextView, ImageView,
 * CheckBox, CircleImageView or plain View, plus setters for text, image and background. The
 * two-argument constructor stores the row view that every helper searches. The one-argument
 * constructor, used for header and footer rows, leaves it null, so the helpers work only on
 * data-row holders.
 */
package com.edu.best.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.material.CircleImageView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    View convertView;
    Context context;

    public BaseViewHolder(View convertView, Context context) {
        super(convertView);
        this.convertView = convertView;
        this.context = context;
    }

    public BaseViewHolder(View headerView) {
        super(headerView);
    }

    /**
     * 设置TextView的值
     */
    public void setText(int textId, String s) {
        // The id must be a TextView. A missing id gives null and setText throws.
        TextView v = convertView.findViewById(textId);
        v.setText(s);
    }

    public TextView getTextView(int textId) {
        return convertView.findViewById(textId);
    }

    /**
     * Applies the background resource before returning, so an absent id throws here.
     */
    public TextView getTextView(int textId, int nameBackground) {
        TextView v = convertView.findViewById(textId);
        v.setBackgroundResource(nameBackground);
        return v;
    }

    /**
     * 设置ImageView的图片资源,
     */
    public void setImageResource(int viewId, int resourceId) {
        ImageView imageView = convertView.findViewById(viewId);
        imageView.setImageResource(resourceId);

    }

    public ImageView getImageView(int viewId) {
        return convertView.findViewById(viewId);

    }

    // 圆角图片
    public CircleImageView getCircleImageView(int viewId) {
        return convertView.findViewById(viewId);
    }

    /**
     * 设置控件的显示和隐藏
     */
    public TextView setVisibility(int viewId) {
        // Only looks the id up as a TextView; it changes no visibility, which is left to the
        // caller.
        return convertView.findViewById(viewId);
    }

    /**
     * 返回复选框
     */
    public CheckBox checkBox(int viewId) {
        return convertView.findViewById(viewId);
    }

    /**
     * 返回通用的view控件
     */
    public View View(int viewId) {
        return convertView.findViewById(viewId);
    }
}
