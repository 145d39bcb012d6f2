/*
 * Pages through a list of image URLs, loading each into a zoomable PhotoView with Glide. A tap on
 * the view finishes the hosting Activity, which closes the browser. returnBitMap downloads an
 * image on a new thread into the shared bitmap field.
 */
package com.edu.best.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.edu.best.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MyViewPagerAdapter extends PagerAdapter {

    Activity mContext;
    List<String> imgs;


    public MyViewPagerAdapter(Activity context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
    }

    @Override

    public int getCount() {
        return imgs.size();
    }


    @Override

    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the page view itself, so matching is by
        // identity.
        return arg0 == arg1;
    }


    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);

    }


    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        final String url =   imgs.get(position);
        // Inflated without a parent and added to the container by hand below, which destroyItem
        // later undoes.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.img_browse,null);
        final PhotoView photoView =  view.findViewById(R.id.img_plan);

        Glide.with(mContext)
                .load(url)
                .into(photoView);
        container.addView(view);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
            }
        });
        // 点击图片关闭浏览页面
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                mContext.finish();
            }
        });

        return view;

    }

    /**
     * Written by the worker thread in returnBitMap and read by the calling thread.
     */
    Bitmap bitmap;
    /**
     * Starts the download thread and returns the field's current value at once, without waiting
     * for that thread to finish.
     */
    public Bitmap returnBitMap(final String url) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {

                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();

                    conn.setDoInput(true);

                    conn.connect();

                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return bitmap;

    }

    private void openPage(final PhotoView bit) {
    }
}
