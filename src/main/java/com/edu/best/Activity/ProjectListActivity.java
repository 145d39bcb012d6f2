/*
 * Shows the list of projects and lets the user pick one, which is stored as the pid and
 * projectName preferences. initData binds the views and requests the projects. Each successful
 * response is kept in projectEnertys, and a new ProjectItemAdapter is built from its list. Tapping
 * a row saves that row's id and name, shows a toast and closes the screen. A load that finds no
 * saved pid saves the first project instead.
 */
package com.edu.best.Activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.Adapter.ProjectItemAdapter;
import com.edu.best.Enerty.ProjectEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ScreenUtil;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.EmptyRecyclerView;
import com.edu.best.recyclerview.EndLessOnScrollListener;
import com.edu.best.recyclerview.RecycleViewDivider;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

public class ProjectListActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    EmptyRecyclerView recyclerView;
    View mEmptyView;
    ProjectItemAdapter adapter;
    /**
     * Latest response from getProject; the item click reads from its list, so row positions index
     * the same list the adapter shows.
     */
    ProjectEnerty projectEnertys;

    @Override
    public int setLayout() {
        return R.layout.activity_project_list;
    }

    @Override
    public void initData() {
        initView();
        getProjectList();
    }

    private void getProjectList(){
        HttpMethods.getInstance().getProject(new BaseObserver<ProjectEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ProjectEnerty result) {
                super.onNext(result);
                // Must be assigned before initRecyclerView, which builds the adapter from this
                // field.
                projectEnertys=result;
                initRecyclerView();
                // Default to the first project when the list has any and none is chosen yet
                if (!result.getList().isEmpty() && TextUtils.isEmpty(PreferencesUtils.getString(ProjectListActivity.this,"pid"))) {
                    // This runs on every successful load, so a choice made earlier must not be
                    // replaced when the user leaves without picking.
                    PreferencesUtils.putString(ProjectListActivity.this,"pid",result.getList().get(0).getId());
                    // The name is saved from the same element as the id, so the two keys name one
                    // project.
                    PreferencesUtils.putString(ProjectListActivity.this,"projectName",result.getList().get(0).getName());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to BaseObserver first and are then printed; no list is built and no
                // default pid is stored.
                super.onError(e);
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProjectItemAdapter(this,projectEnertys.getList());
        recyclerView.setAdapter(adapter);
        // mEmptyView is handed to EmptyRecyclerView after the adapter is set.
        recyclerView.setEmptyView(mEmptyView);
        adapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View itemView, int position) {
                // Saving here replaces any earlier choice, including the first-project default
                // written in onNext.
                PreferencesUtils.putString(ProjectListActivity.this,"pid",projectEnertys.getList().get(position).getId());
                PreferencesUtils.putString(ProjectListActivity.this,"projectName",projectEnertys.getList().get(position).getName());
                showToast("您选择了："+projectEnertys.getList().get(position).getName());
                // Closing right after saving means one tap both picks a project and leaves the
                // screen.
                finish();
            }
        });
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
            }
        });

        adapter.setOnItemLongClickListner(new BaseRecycleAdapter.OnItemLongClickListner() {
            @Override
            public void onItemLongClickListner(View itemView, int position) {

            }
        });
        // Divider thickness is 10dp converted to pixels, colored with R.color.background.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(this,10), getResources().getColor(R.color.background)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
