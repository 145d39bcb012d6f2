/*
 * Binds order ListBeans into activity_my_order_item rows: convert, overridden from
 * BaseRecycleAdapter, fills four text views from each bean.
 */
package com.edu.best.Adapter;

import android.app.Activity;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.MyOrderEnerty;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public class MyOderAdapter extends BaseRecycleAdapter {


    private Activity context;

    public MyOderAdapter(Activity context, List<MyOrderEnerty.ListBean> list) {
        super(context, R.layout.activity_my_order_item, list);
        this.context = context;
    }


    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder holder, T item) {

        // The cast holds because the constructor only accepts a list of ListBean.
        MyOrderEnerty.ListBean bean = (MyOrderEnerty.ListBean) item;

        holder.setText(R.id.shouhuo, "商品名称：" + bean.getTradeName());
        holder.setText(R.id.zhuangtai, "金额：" + bean.getTradeAmt());



        holder.setText(R.id.shangpin, "订单号：" + bean.getTradeNo());
        holder.setText(R.id.time, "创建时间：" + bean.getCreateDate());



    }
}
