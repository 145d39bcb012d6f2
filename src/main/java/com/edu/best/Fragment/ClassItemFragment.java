/*
 * Lists courses in a vertical RecyclerView. initView binds a ClassAdapter to arrayList, then
 * requests the video list for the stored "pid" value. The response is appended to arrayList, and
 * the adapter is notified. Tapping a row reads the stored "login" value: if it is 0 or -1 the
 * login screen opens, otherwise VideoInfoActivity opens with that row's id.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Activity.VideoInfoActivity;
import com.edu.best.Adapter.ClassAdapter;
import com.edu.best.Enerty.VideoListEnerty;
import com.edu.best.MyView.RecyclerViewDivider;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.EndlessRecyclerOnScrollListener;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.recyclerview.EmptyRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ClassItemFragment extends BaseFragment {
    private EmptyRecyclerView mInfoList;

    String title;
    int page=1;
    /**
     * Shared with classAdapter as its data, so rows appear by adding to this list and notifying.
     * Assigning a new list here would cut the adapter off from later data.
     */
    ArrayList<VideoListEnerty.ListBean> arrayList=new ArrayList<>();
    ClassAdapter classAdapter;
    public static  ClassItemFragment instance(){
        return new ClassItemFragment();
    }


    @Override
    protected void initView(View v) {
        mInfoList = v.findViewById(R.id.district_details_recyclerView);
        // The adapter is created before the request starts, so onNext always finds classAdapter
        // non-null.
        setInforMationAdapter();
        getInfoList();
        mInfoList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
            }
        });
    }
    @Override
    protected void initData(Context context) {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_class_item_layout;
    }

    private void setInforMationAdapter() {
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
        mInfoList.setLayoutManager(layoutManager);
        // Places a 10 dp gap in the background colour between rows.
        mInfoList.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, AppUtils.dpToPx(getActivity(), 10),
                ContextCompat.getColor(getActivity(),R.color.background)));

        classAdapter=new ClassAdapter(getActivity(),arrayList);
        mInfoList.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if(IntentLogin()){
                    Intent intent=new Intent();
                    // Position i indexes arrayList, which is the adapter's own data, so the row
                    // and the id match.
                    intent.putExtra("id", arrayList.get(i).getId());
                    intent.setClass(getActivity(), VideoInfoActivity.class);
                    getActivity().startActivity(intent);
                }


            }
        });
    }

    private boolean IntentLogin(){
        // Returns false after opening the login screen, so the click does not open the video page.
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

    private void getInfoList() {
        // Results are appended, not swapped in, so each extra call to this method adds the rows
        // again.
        HttpMethods.getInstance().getVideoList(new BaseObserver<VideoListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(VideoListEnerty videoListEnerty) {
                super.onNext(videoListEnerty);
                arrayList.addAll(videoListEnerty.getList());
                classAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the error is only printed, and the list keeps what it had, possibly
                // nothing.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },PreferencesUtils.getString(getActivity(), "pid"));
    }
}
