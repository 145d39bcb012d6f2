/*
 * Loads products page by page from HttpMethods.getProductList and shows them in an
 * EmptyRecyclerView. initView creates the adapter over arrayList, resets to page 1 and fetches.
 * Each later scroll to the end raises page and fetches again, and onNext appends that page to the
 * same list before notifying the adapter. Tapping a product checks the stored login flag, then
 * opens either CommodityActivity with the product id or the login screen.
 */
package com.edu.best.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.edu.best.Activity.CommodityActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Adapter.ShoppingMallAdapter;
import com.edu.best.Enerty.ProductList;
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

public class ShoppingMallFragment extends Fragment implements View.OnClickListener{
    /**
     * 1-based page number sent with each request; it is raised before each load-more and lowered
     * again when that load fails.
     */
    int page = 1;
    /**
     * The list handed to ShoppingMallAdapter, so appending here and notifying the adapter is how
     * new rows appear.
     */
    ArrayList<ProductList.ListBean> arrayList = new ArrayList<>();
    ShoppingMallAdapter shoppingMallAdapter;
    private EmptyRecyclerView mInfoList;
    String title;
    View view;
    public static ShoppingMallFragment instance(){
        return new ShoppingMallFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shopping_mall_fragment_layout, null);
        initView(view);
        return view;
    }
    private void initView(View view) {
        mInfoList = view.findViewById(R.id.district_details_recyclerView);
        // The adapter must exist before the first fetch, because onNext calls
        // shoppingMallAdapter.notifyDataSetChanged.
        setInforMationAdapter();
        // A rebuilt view starts again from the first page, so no page is shown twice.
        arrayList.clear();
        page = 1;
        getInfoList();
        // Each end-of-list callback asks for the next page. After page 1 is shown, the next
        // request sends page 2 with size 20.
        mInfoList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                page++;
                getInfoList();
            }
        });
    }
    private void setInforMationAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mInfoList.setLayoutManager(layoutManager);
        // Adds a RecyclerViewDivider sized 8 dp, converted to pixels by AppUtils.dpToPx, in the
        // background colour.
        mInfoList.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, AppUtils.dpToPx(getActivity(), 8.0F), ContextCompat.getColor(getActivity(), R.color.background)));
        shoppingMallAdapter = new ShoppingMallAdapter(getActivity(), arrayList);
        mInfoList.setAdapter(shoppingMallAdapter);
        shoppingMallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes arrayList directly, which matches the adapter rows because the
                // adapter was built over that list.
                if(IntentLogin()){
                    Intent intent=new Intent();
                    intent.putExtra("id",arrayList.get(position).getId());
                    intent.setClass(getActivity(), CommodityActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * A login flag of 0 or -1 counts as logged out: it opens the login screen and returns false,
     * which stops the item click. Any other value returns true.
     */
    private boolean IntentLogin(){
        int login=PreferencesUtils.getInt(getActivity(),"login");
        if (login==0||login==-1){
            Intent intent=new Intent();
            intent.setClass(getActivity(), VerificationLoginActivity.class);
            startActivity(intent);
            return  false;
        }
        return  true;
    }
    private void getInfoList() {
        // Sends page as a decimal string with a fixed page size of 20.
        HttpMethods.getInstance().getProductList(new BaseObserver<ProductList>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ProductList productList) {
                super.onNext(productList);
                // Appends rather than replaces, so earlier pages stay listed in load order.
                arrayList.addAll(productList.getData());
                shoppingMallAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // This page was not loaded, so the next load-more asks for it again.
                page--;
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },String.valueOf(page),"20");
    }
    @Override
    public void onClick(View v) {

    }
}
