/*
 * Shows shop products in a list with description, name and price, and loads each product image
 * with Glide. The images are drawn with a center crop and rounded corners.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.edu.best.Enerty.ProductList;
import com.edu.best.R;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.CenterCropRoundCornerTransform;

import java.util.List;

public class ShoppingMallAdapter extends BaseQuickAdapter<ProductList.ListBean, BaseViewHolder> {
    Context context;
    List<ProductList.ListBean> data;
    private RequestOptions options;

    public ShoppingMallAdapter(Context context,List<ProductList.ListBean> data) {
        super(R.layout.shopping_mall_item_fragment_layout, data);
        this.context = context;
        this.data = data;
        // Built once with a 5dp corner radius converted to pixels, and reused for every row's
        // image load.
        options=RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(AppUtils.dpToPx(context, 5)));
    }

    @Override
    protected void convert(final BaseViewHolder helper, ProductList.ListBean item) {
        ImageView image=helper.getView(R.id.image);
        helper.setText(R.id.title,item.getDes());
        helper.setText(R.id.content,item.getName());
        // The price is shown with a yuan sign before it.
        helper.setText(R.id.money,"¥"+item.getPrices());

        // The product's image path is added to a fixed host prefix; the placeholder shows until
        // loading ends, and Glide picks the disk caching mode by itself.
        Glide.with(context).load("http://shop.example" + item.getImage1()).apply(options).placeholder(R.drawable.delect_bg).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image);

    }




}
