/*
 * Shows a grid of short videos fetched from HttpMethods.getShortVideoList for the pid stored in
 * preferences. initData binds the title bar and the grid, then initGridView attaches an adapter to
 * the shared list. getShortVideoList then adds the reply's items, up to twenty per request, to
 * that same list and refreshes the adapter.
 */
package com.edu.best.Activity;

import android.view.View;
import android.widget.GridView;

import com.edu.best.Adapter.ShortVideoListAdapter;
import com.edu.best.Enerty.ShortVideoListEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.PreferencesUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoListActivity extends BaseActivity {
    View mEmptyView;
    GridView gridView;
    ShortVideoListAdapter adapter;
    /**
     * Sent as the page number along with a page size of 20, so page 1 asks for the first twenty
     * items.
     */
    private int page = 1;
    ShortVideoListEnerty shortVideoListEnerty;
    private TitleBar mTitleBar;
    /**
     * The adapter receives this list object, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<ShortVideoListEnerty.ListBean> list = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_short_video_list;
    }

    @Override
    public void initData() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView = findViewById(R.id.gridView);

        initGridView();
        getShortVideoList();
    }

    /**
     * Must run before getShortVideoList, because onNext calls notifyDataSetChanged on adapter.
     */
    private void initGridView(){
        adapter = new ShortVideoListAdapter(ShortVideoListActivity.this,list);
        gridView.setAdapter(adapter);
    }

    private void getShortVideoList(){
        HttpMethods.getInstance().getShortVideoList(new BaseObserver<ShortVideoListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ShortVideoListEnerty value) {
                super.onNext(value);
                shortVideoListEnerty = value;
                for(int i =0;i<shortVideoListEnerty.getList().size();i++){
                    list.add(shortVideoListEnerty.getList().get(i));
                }
                // An empty reply skips the refresh, and the grid stays as it was.
                if(shortVideoListEnerty.getList().size()>0){
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the user sees no message and the grid stays as it was.
                super.onError(e);
                e.printStackTrace();

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },PreferencesUtils.getString(ShortVideoListActivity.this,"pid"),
                String.valueOf(page),
                "20");
    }
}
