/*
 * A "more" screen with three rows. Two rows open H5ViewActivity on a fixed page passed in the
 * "webPath" extra, and the third opens FeedBackActivity. The title bar's left button closes the
 * screen.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.View;

import com.edu.best.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private SuperTextView mAbout, mDeclaraction, mFeeback;
    private TitleBar mTitleBar;

    @Override
    public int setLayout() {
        return R.layout.more_layout;

    }

    @Override
    public void initData() {
        initView();
    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mAbout = findViewById(R.id.about);

        // All three rows share this activity as their listener, so onClick tells them apart by
        // view id.
        mAbout.setOnClickListener(this);
        mDeclaraction = findViewById(R.id.declaraction);
        mDeclaraction.setOnClickListener(this);
        mFeeback = findViewById(R.id.feeback);
        mFeeback.setOnClickListener(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The intent starts aimed at H5ViewActivity, and only the feedback case retargets it,
        // without adding any extra. A click from any other view falls through the switch and
        // starts nothing.
        Intent intent = new Intent();
        intent.setClass(MoreActivity.this, H5ViewActivity.class);
        switch (v.getId()) {
            case R.id.about:
                intent.putExtra("webPath", "http://portal.example/app/html/aboutandroid.html");
                intent.setClass(MoreActivity.this, H5ViewActivity.class);
                startActivity(intent);
                break;
            case R.id.declaraction:
                intent.putExtra("webPath", "http://portal.example/app/html/disclaimer.html");
                intent.setClass(MoreActivity.this, H5ViewActivity.class);
                startActivity(intent);
                break;
            case R.id.feeback:
                intent.setClass(this, FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }
}
