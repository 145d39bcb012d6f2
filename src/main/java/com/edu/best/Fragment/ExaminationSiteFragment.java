/*
 * Loads a mind-map list for the stored "pid" value and shows it as a vertical list. Tapping a row
 * opens ImageBrowseActivity with the whole list and the tapped position. initView only finds the
 * RecyclerView and initData starts the request. The adapter, click handler and divider are built
 * only in onNext, so until data arrives the list has no adapter. Each subscription is added to
 * disposables, a collection shared through BaseFragment.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.Activity.ImageBrowseActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Adapter.ExaminationSiteAdapter;
import com.edu.best.Enerty.MindMapListEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ScreenUtil;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.EmptyRecyclerView;
import com.edu.best.recyclerview.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public class ExaminationSiteFragment extends BaseFragment {
    private EmptyRecyclerView recyclerView;
    MindMapListEnerty mindMapListEnerty;
    ExaminationSiteAdapter adapter;

    @Override
    protected void initView(View v) {
        recyclerView = v.findViewById(R.id.district_details_recyclerView);
    }

    @Override
    protected void initData(Context context) {
            getMindMapList();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_examination_site;
    }
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built from the response's list, so mindMapListEnerty must already be set,
        // as onNext does before calling this.
        adapter=new ExaminationSiteAdapter(getActivity(),mindMapListEnerty.getList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int p) {
                    Intent intent=new Intent(getActivity(),ImageBrowseActivity.class);
                    // The cast is checked at run time, so the list's actual type must be
                    // Serializable for the extra to be added.
                    intent.putExtra("list", (Serializable) mindMapListEnerty.getList());
                    // p indexes the same list that is passed, so the browser can open on the
                    // tapped image.
                    intent.putExtra("position",p);
                    startActivity(intent);

            }
        });
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(getActivity(), 1),
                        getResources().getColor(R.color.background)));
        adapter.notifyDataSetChanged();
    }
    private boolean IntentLogin(){
        int login= PreferencesUtils.getInt(getActivity(),"login");
        if(login==0||login==-1){//0或-1为未登录
            Intent intent=new Intent();
            intent.setClass(getActivity(), VerificationLoginActivity.class);
            startActivity(intent);
            return false;
        }
        else{
            return true;
        }
    }
    private void getMindMapList() {
        HttpMethods.getInstance().getMindMapList(new BaseObserver<MindMapListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the Disposable lets the base fragment dispose of the request along with
                // its other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(MindMapListEnerty enerty) {
                super.onNext(enerty);
                mindMapListEnerty=enerty;
                // The response is stored first because initRecyclerView reads mindMapListEnerty to
                // build the adapter and the click handler.
                initRecyclerView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure nothing is built, so the list stays without an adapter.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },PreferencesUtils.getString(getActivity(), "pid"));
    }

}
