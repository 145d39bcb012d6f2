/*
 * Shows the user's order list. initData first binds the title bar and list views, then asks
 * HttpMethods for the trade list. When a MyOrderEnerty arrives, onNext stores it and builds the
 * RecyclerView around a MyOderAdapter over its list, with mEmptyView registered as the empty view.
 * Tapping a row sends the matching ListBean, as a Serializable extra, to MyOrderDetailsActivity.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.Adapter.MyOderAdapter;
import com.edu.best.Enerty.MyOrderEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.ScreenUtil;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.EmptyRecyclerView;
import com.edu.best.recyclerview.EndLessOnScrollListener;
import com.edu.best.recyclerview.RecycleViewDivider;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public class MyOrderActivity extends BaseActivity {
    MyOderAdapter adapter;
    MyOrderEnerty orderEnerty;

    //标题栏
    private TitleBar mTitleBar;
    EmptyRecyclerView recyclerView;
    View mEmptyView;

    @Override
    public void initData() {
        // initView must run before the request, because initRecyclerView later uses recyclerView
        // and mEmptyView as already bound.
        initView();
        getTradeList();
    }

    private void getTradeList() {

        HttpMethods.getInstance().getTradeList(new BaseObserver<MyOrderEnerty>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(MyOrderEnerty result) {
                super.onNext(result);

                // The result is kept in a field because the item click handler reads it again when
                // a row is tapped.
                orderEnerty = result;
                // The list is only built on a successful response, so after an error the screen
                // has no adapter at all.
                initRecyclerView();
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Beyond what the base observer does, the failure is only printed to the log.
                e.printStackTrace();

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button closes this screen.
                finish();
            }
        });
        recyclerView = findViewById(R.id.district_details_recyclerView);
        mEmptyView = findViewById(R.id.district_details_no_data);

    }

    private void initRecyclerView() {
        // This same manager is passed to EndLessOnScrollListener below, which needs it to track
        // scroll position.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter and the click handler both read orderEnerty.getList(), so positions match
        // between them.
        adapter = new MyOderAdapter(this, orderEnerty.getList());
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(mEmptyView);
        adapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {

                Intent intent = new Intent();
                intent.setClass(MyOrderActivity.this, MyOrderDetailsActivity.class);

                // The bean must be Serializable, and it is stored under "listBean", the key
                // MyOrderDetailsActivity reads back.
                intent.putExtra("listBean", (Serializable) orderEnerty.getList().get(position));
                // The details screen is started with request code 888.
                MyOrderActivity.this.startActivityForResult(intent, 888);

            }
        });
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {

            }
        });
        // Rows are separated by a vertical-list divider 10 dp thick, converted to pixels by
        // ScreenUtil and drawn in R.color.background.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(this, 10.0F), getResources().getColor(R.color.background)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_order;
    }
}
