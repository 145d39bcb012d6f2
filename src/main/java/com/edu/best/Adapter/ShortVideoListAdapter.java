/*
 * Binds short-video entries to grid cells. Each cell shows the entry's name and a cover that Glide
 * loads from a fixed host joined with the entry's image1. A tap builds an intent from the same
 * entry and starts the player.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.edu.best.Activity.JiaoziVideoActivity;
import com.edu.best.Enerty.ShortVideoListEnerty;
import com.edu.best.R;
import com.edu.best.Utils.NoDoubleClickListener;

import java.util.List;

/**
 * Short-video grid. Keeps the caller's list instance, so items the caller appends show after
 * notifyDataSetChanged. A tap plays the video full screen in portrait (JiaoziVideoActivity type "3").
 */
public class ShortVideoListAdapter extends BaseAdapter {
    private Context context;
    private List<ShortVideoListEnerty.ListBean> list;

    public ShortVideoListAdapter(Context context, List<ShortVideoListEnerty.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old children, so the title, image and click listener below are
        // all rebound on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_short_video, parent, false);
        }
        // The item is final because the click listener captures it. A new listener is set each
        // time, so a tap on a recycled cell opens the entry bound now, not the first one it
        // showed.
        final ShortVideoListEnerty.ListBean item = list.get(position);
        ImageView image = convertView.findViewById(R.id.image);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(item.getName());
        // image1 is appended to the host string with no separator added. The placeholder stays
        // until the load finishes. AUTOMATIC leaves the choice of what to cache on disk to Glide.
        Glide.with(context).load("http://media.example" + item.getImage1()).placeholder(R.drawable.delect_bg)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image);
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, JiaoziVideoActivity.class);
                // The vod value travels under the key "webPath", which is the key the player reads
                // for its source.
                intent.putExtra("webPath", item.getVod());
                intent.putExtra("id", item.getId());
                intent.putExtra("type", "3");
                intent.putExtra("title", item.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
