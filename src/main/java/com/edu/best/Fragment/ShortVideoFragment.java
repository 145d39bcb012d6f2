/*
 * Shows short videos in a GridView, loading 20 per page with the stored pid and appending each
 * page to the adapter's list. BaseFragment drives the setup: initLayout names the layout, initView
 * finds the grid, and initData records the static instance, attaches the adapter and scroll
 * listener, and loads the first page. initView must have run before initData, since initGridView
 * uses gridView. When AutoLoadListener calls back, page is raised and the next page fetched; a
 * failed fetch lowers page again.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.edu.best.Adapter.ShortVideoListAdapter;
import com.edu.best.Enerty.ShortVideoListEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.AutoLoadListener;
import com.edu.best.Utils.PreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseFragment {
    GridView gridView;

    ShortVideoListEnerty shortVideoListEnerty;
    private int page = 1;
    ShortVideoListAdapter adapter;
    private List<ShortVideoListEnerty.ListBean> list = new ArrayList<>();
    /**
     * Set in initData to the most recently initialised fragment, so getInstance returns null until
     * some initData has run.
     */
    private static ShortVideoFragment instance;
    public static ShortVideoFragment getInstance() {
        return instance;
    }

    public static ShortVideoFragment instance() {
        return new ShortVideoFragment();
    }

    View mEmptyView;

    @Override
    protected void initView(View view) {
        gridView = view.findViewById(R.id.gridView);
    }

    @Override
    protected void initData(Context context) {
        instance = this;

        /**
         * 加载 GridView
         */
        initGridView();
		/*
		 * 加载网络
		 */
        getShortVideoList();
    }


    private void initGridView() {

        // list is passed to the adapter and filled by onNext before notifyDataSetChanged is
        // called.
        adapter = new ShortVideoListAdapter(getActivity(), list);
        gridView.setAdapter(adapter);

        AutoLoadListener listener = new AutoLoadListener(callBack);
        gridView.setOnScrollListener(listener);

    }

    /**
     * A field initialiser, so the callback exists before initGridView hands it to
     * AutoLoadListener.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute() {
            page++;

            getShortVideoList();

        }
    };

    private void getShortVideoList() {
        // Sends the stored pid, the current page as a string and a page size of 20.
        HttpMethods.getInstance().getShortVideoList(new BaseObserver<ShortVideoListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ShortVideoListEnerty result) {
                super.onNext(result);
                shortVideoListEnerty = result;
                for (int i = 0; i < shortVideoListEnerty.getList().size(); i++) {
                    list.add(shortVideoListEnerty.getList().get(i));
                }
                // Notifies only when the page returned items; an empty page leaves the grid
                // unchanged.
                if (shortVideoListEnerty.getList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // This page was not loaded, so the next load asks for it again.
                page--;
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, PreferencesUtils.getString(getActivity(), "pid"), String.valueOf(page), "20");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_short_video_list;
    }

}
