/*
 * Lists the user's exam results fetched from the server and opens one exam's questions when a row
 * is tapped. initData binds the views first, then requests the list. The list arrives
 * asynchronously in onNext, which stores it in achievementEnerty and only then builds the adapter,
 * so the RecyclerView has no adapter until the response comes back. Both the rows and the click
 * handling read that same stored list by position.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.Adapter.MyAchievementAdapter;
import com.edu.best.Enerty.MyAchievementEnerty;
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

public class MyAchievementActivity extends BaseActivity {
    MyAchievementAdapter adapter;
    EmptyRecyclerView recyclerView;
    View mEmptyView;
    private TitleBar mTitleBar;
    MyAchievementEnerty achievementEnerty;

    @Override
    public int setLayout() {
        return R.layout.activity_project_list;
    }

    @Override
    public void initData() {
        initView();
        // Must follow initView, because onNext calls initRecyclerView, which uses the recyclerView
        // and mEmptyView bound there.
        getExamList();
    }

    private void getExamList() {
        HttpMethods.getInstance().getExamList(new BaseObserver<MyAchievementEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onNext(MyAchievementEnerty result) {
                super.onNext(result);
                // Kept in a field because the item-click handler later looks up ids and names by
                // position in this same list.
                achievementEnerty = result;
                initRecyclerView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure nothing is built, so the list has neither an adapter nor an empty
                // view.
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
                finish();
            }
        });
        recyclerView = findViewById(R.id.district_details_recyclerView);
        mEmptyView = findViewById(R.id.district_details_no_data);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAchievementAdapter(this, achievementEnerty.getList());
        recyclerView.setAdapter(adapter);
        // The no-data view is handed to the list so it can be shown when the adapter has no rows.
        recyclerView.setEmptyView(mEmptyView);
        adapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                Intent intent = new Intent();
                intent.setClass(MyAchievementActivity.this, SubjectListActivity.class);
                // Passes the tapped exam's id and name, plus the "myExam" marker, and starts the
                // next screen for a result under request code 888.
                intent.putExtra("id", achievementEnerty.getList().get(position).getId());
                intent.putExtra("title", achievementEnerty.getList().get(position).getExamName());
                intent.putExtra("myExam", "myExam");
                startActivityForResult(intent, 888);
            }
        });
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {

            }
        });
        // The 10 dp gap is converted to pixels for this screen's density before the divider is
        // built.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(this, 10), getResources().getColor(R.color.background)));
        adapter.notifyDataSetChanged();
    }
}
