// Stand-in for the Aliyun player demo's player screen: no video renderer here, so it shows the
// video id and play auth it was started with (extras mVid, mPlayAuth).
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AliyunPlayerSkinActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(line("视频ID: " + getIntent().getStringExtra("mVid")));
        root.addView(line("播放凭证: " + getIntent().getStringExtra("mPlayAuth")));
        setContentView(root);
    }

    private TextView line(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }
}
