/*
 * Base for the app's fragments. onCreateView inflates initLayout(), then calls initView and
 * initData, and from then on lazyLoad runs whenever the fragment is or becomes visible. stopLoad
 * runs when it is hidden again after a load. isInit and isLoad are shared between the visibility
 * callback and the view lifecycle, and onDestroyView resets both and drops pending requests.
 * Subclasses add their subscriptions to disposables and put view-dependent work in lazyLoad.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.edu.best.Utils.NoDoubleClickListener;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment懒加载基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached and during field
     * initialisation of subclasses.
     */
    public Context context;
    /**
     * tag
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 加载布局后为true
     */
    protected boolean isInit = false;

    /**
     * 加载过为true
     */
    protected boolean isLoad = false;
    private View view;
    /** Requests under way, disposed with the view so no reply reaches a detached page. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    /**
     * Order matters: initView must find the views before initData uses them, and both run before
     * the first lazyLoad.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(initLayout(), container, false);
        initView(view);
        initData(context);
        // Set only after initView and initData, so lazyLoad never runs before the views exist.
        isInit = true;

        // Covers a fragment that was already marked visible before its view existed. Outside a
        // ViewPager the visible hint defaults to true, so lazyLoad runs here once.
        loadDataIfVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView. The isInit check in loadDataIfVisible then makes the
        // call do nothing.
        loadDataIfVisible();
    }

    /**
     * 是否可以加载布局 ，判断
     */
    private void loadDataIfVisible() {
        //此方法与Activity生命周期无关，所以多次调用，当fragment可见时必调用
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            // Runs on every call while visible, not only the first time. isLoad only decides
            // whether stopLoad is called later.
            lazyLoad();
            //标记数据已加载过
            isLoad = true;
        } else {
            // stopLoad is only sent to a fragment that has loaded at least once since its view was
            // made.
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * fragment被销毁，重置状态
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a recreated view loads again, and stopLoad is not called for a view that is
        // gone.
        isInit = false;
        isLoad = false;
        // clear disposes every request added so far but keeps the container usable, so a recreated
        // view can add new ones. dispose would reject them.
        disposables.clear();

    }

    /**
     * Adds nothing to the base behaviour. Requests were already dropped in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 初始化数据，可能只需要临时申明Context
     */
    protected abstract void initData(Context context);

    /**
     * 初始化控件
     *
     * @param view 布局
     */
    protected abstract void initView(View view);

    /**
     * Fragment 布局
     *
     * @return resId
     */
    protected abstract int initLayout();

    /**
     * 需要懒加载的操作，例如网络请求，绘制..
     */
    protected void lazyLoad() {
    }

    /**
     * 取消数据加载
     */
    protected void stopLoad() {
    }

    /**
     * Passes every click straight through, with no time filter.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }

    /**
     * Being an inner class, it can only be created inside a fragment instance and holds a
     * reference to it. The time filtering happens in NoDoubleClickListener before onNoDoubleClick
     * is called.
     */
    public abstract class OnSingleClickListener extends NoDoubleClickListener {
        // 两次点击按钮之间的点击间隔不能少于1000毫秒
        @Override
        public void onNoDoubleClick(View v) {
            onSingleClick(v);
        }

        public abstract void onSingleClick(View v);
    }
}
