/*
 * Shows a list of class messages fetched from the server once the screen is set up. initData binds
 * the views first and then starts the request. When the result arrives, onNext stores it in
 * classMsgList and builds the RecyclerView from it, so the adapter and the item click handler both
 * read from that one field. Tapping an item routes by its type string: "2" opens a web page and
 * "3" opens a subject list for a result.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.Adapter.ClassMessageAdapter;
import com.edu.best.Enerty.ClassMsgList;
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

public class ClassMessageActivity extends BaseActivity {

    /**
     * Holds the last response. It is set only in onNext and read by initRecyclerView and by the
     * click handler, which index into its list by adapter position.
     */
    ClassMsgList classMsgList;
    EmptyRecyclerView recyclerView;
    ClassMessageAdapter adapter;
    View mEmptyView;
    private TitleBar mTitleBar;


    /**
     * initView must run before the request, because the response callback uses recyclerView and
     * mEmptyView, which are found there.
     */
    @Override
    public void initData() {
        initView();
        getClassMsgList();

    }


    /**
     * Asks HttpMethods for the messages. Only onNext changes the screen; onError prints the stack
     * trace and leaves the list with no adapter and no empty view attached.
     */
    private void getClassMsgList() {
        HttpMethods.getInstance().getClassMsgList(new BaseObserver<ClassMsgList>() {
                                             @Override
                                             public void onSubscribe(Disposable d) {
                                                 super.onSubscribe(d);

                                             }

                                             @Override
                                             public void onNext(ClassMsgList enerty) {
                                                 super.onNext(enerty);
                                                 classMsgList=enerty;
                                                 // The list is built only after data exists, because
                                                 // the adapter is created straight from the response
                                                 // list.
                                                 initRecyclerView();
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 super.onError(e);
                                                 e.printStackTrace();

                                             }

                                             @Override
                                             public void onComplete() {
                                                 super.onComplete();

                                             }
                                         }
        );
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
        mEmptyView=findViewById(R.id.district_details_no_data);

    }


    /**
     * Wires the list to classMsgList.getList(). This relies on classMsgList being non-null, which
     * holds because the only caller is onNext, right after it assigns the field.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ClassMessageAdapter(this, classMsgList.getList());

        recyclerView.setAdapter(adapter);
        // mEmptyView is handed to the list only here, so it is not attached until a response has
        // arrived.
        recyclerView.setEmptyView(mEmptyView);

        adapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override

            public void onItemClickListner(View view, int pos) {
                // pos indexes the same list the adapter was given, so this is the tapped item.
                // Types are compared as strings; for example, "3" opens SubjectListActivity with
                // the item's id and title plus an "exam" extra.
                if(classMsgList.getList().get(pos).getType().equals("1")){


                }else if(classMsgList.getList().get(pos).getType().equals("2")){
                    Intent intent=new Intent();
                    intent.setClass(ClassMessageActivity.this,H5ViewActivity.class);
                    // The item's url goes under the "webPath" key for H5ViewActivity to read.
                    intent.putExtra("webPath",classMsgList.getList().get(pos).getUrl());
                    intent.setClass(ClassMessageActivity.this,H5ViewActivity.class);
                    startActivity(intent);
                }else if(classMsgList.getList().get(pos).getType().equals("3")){
                    final Intent intent = new Intent();
                    intent.setClass(ClassMessageActivity.this, SubjectListActivity.class);
                    intent.putExtra("id", classMsgList.getList().get(pos).getId());
                    intent.putExtra("title", classMsgList.getList().get(pos).getTitle());
                    intent.putExtra("exam", "exam");
                    // Started for a result, with request code 888 identifying this launch.
                    startActivityForResult(intent, 888);
                }

            }
        });
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {


            }
        });
        adapter.setOnItemLongClickListner(new BaseRecycleAdapter.OnItemLongClickListner() {
            @Override
            public void onItemLongClickListner(View view, int pos) {

            }
        });

        // Puts a 10 dp vertical gap in the background colour between rows, converted to pixels by
        // ScreenUtil.dp2px for the current screen density.
        recyclerView.addItemDecoration(
                new RecycleViewDivider(this
                        , LinearLayoutManager.VERTICAL
                        , ScreenUtil.dp2px(this,10)
                        , getResources().getColor(R.color.background)));
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the layout resource this screen is inflated from.
     */
    @Override
    public int setLayout() {
        return R.layout.activity_class_message;
    }
}
