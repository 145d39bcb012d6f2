/*
 * Builds the home screen: a title bar showing the chosen project's name, an image banner loaded
 * from the server, four shortcut icons that open list screens after a login check, and a four-tab
 * pager filled once the project's point data arrives. When the view is created it loads the banner
 * and looks at the stored "pid". With no pid it first fetches the project list, stores the first
 * project and then asks for points; otherwise it asks for points at once. Pull-to-refresh and a
 * return from the project picker (request 999) both fetch points again and redraw the title. Each
 * request's Disposable goes into disposables, which is cleared in onDestroyView.
 */
package com.edu.best.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.edu.best.Activity.H5ViewActivity;
import com.edu.best.Activity.MyAchievementActivity;
import com.edu.best.Activity.ProjectListActivity;
import com.edu.best.Activity.TopicListActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Enerty.AppMainImageEnerty;
import com.edu.best.Enerty.ProjectEnerty;
import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.MyViewPager;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 首页fragment
 */
public class HomeFragment extends Fragment {
    private TitleBar mTitleBar;
    private SlidingTabLayout mMessageIndicator;
    private MyViewPager mMessagePage;
    ProjectPoint projectPoint;
    private ImageView cuoti, shouchang, chengji, biji;
    SwipeRefreshLayout swipeRefreshLayout;
    View view;
    ArrayList<AppMainImageEnerty.ListBean> bannerList = new ArrayList<>();
    ArrayList<AppMainImageEnerty.ListBean> bannerItems = new ArrayList<>();
    /** Requests under way, disposed with the view so no reply reaches a detached fragment. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BGABanner mBanner;
    /**
     * Set in onCreateView to the fragment whose view was created last; getInstance returns null
     * until then.
     */
    private static HomeFragment instance;

    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_layout, null);
        instance = this;
        initView(view);
        getAppMainImage();
        // An empty pid means no project has been chosen yet, so a default is fetched and stored
        // before points can be requested.
        if (TextUtils.isEmpty(PreferencesUtils.getString(getActivity(), "pid"))) {
            loadDefaultProject();
        } else {
            getProjectPoint();
        }
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden after one second, then points are fetched again and the
                // title is redrawn; the banner is not reloaded on refresh.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        getProjectPoint();
                        setLeftTitle();
                    }
                }, 1000);
            }
        });

        return view;
    }

    /**
     * Tab titles shared with SectionsPagerAdapter; rebuilt in getProjectPoint together with
     * mFragments.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Names longer than four characters are cut, e.g. a six-character name shows its first four
     * characters plus "..". Two spaces are always put in front. With nothing stored, the default "
     * " yields four spaces.
     */
    private void setLeftTitle() {
        String projectName = PreferencesUtils.getString(getActivity(), "projectName", "  ");
        if (projectName.length() > 4) {
            mTitleBar.setLeftText("  " + projectName.substring(0, 4) + "..");
        } else {
            mTitleBar.setLeftText("  " + projectName);
        }

    }

    /**
     * Shortcut icons open their screen with request code 888 and a "title" extra that picks the
     * list type. The title bar's left side opens the project picker with 999, and it has no login
     * check.
     */
    private void initView(View view) {
        mTitleBar = view.findViewById(R.id.titleBar);
        setLeftTitle();
        mMessageIndicator = view.findViewById(R.id.message_indicator);
        mMessagePage = view.findViewById(R.id.message_page);
        mBanner = view.findViewById(R.id.banner);
        cuoti = view.findViewById(R.id.cuoti);
        shouchang = view.findViewById(R.id.shouchang);
        chengji = view.findViewById(R.id.chengji);
        biji = view.findViewById(R.id.biji);
        cuoti = view.findViewById(R.id.cuoti);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refreshlayout);
        // Each shortcut starts its screen only when IntentLogin returns true; otherwise
        // IntentLogin has already opened the login screen.
        cuoti.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (IntentLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TopicListActivity.class);
                    intent.putExtra("title", "错题");
                    startActivityForResult(intent, 888);
                }
            }
        });

        shouchang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (IntentLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TopicListActivity.class);
                    intent.putExtra("title", "收藏");
                    startActivityForResult(intent, 888);
                }
            }
        });
        chengji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (IntentLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyAchievementActivity.class);
                    intent.putExtra("title", "成绩");
                    startActivityForResult(intent, 888);
                }
            }
        });
        biji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (IntentLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TopicListActivity.class);
                    intent.putExtra("title", "笔记");
                    startActivityForResult(intent, 888);
                }
            }
        });
        // The picker's result code is ignored; onActivityResult reloads points for whatever pid is
        // stored on return.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProjectListActivity.class);
                startActivityForResult(intent, 999);
            }
        });
    }

    /**
     * @描述 轮播图图片
     */
    private void getAppMainImage() {
        HttpMethods.getInstance().getAppMainImage(new BaseObserver<AppMainImageEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked so onDestroyView can dispose the request if the view goes away first.
                disposables.add(d);
            }

            @Override
            public void onNext(AppMainImageEnerty appMainImageEnerty) {
                super.onNext(appMainImageEnerty);
                // The loop walks all of bannerList and copies each item with the media host
                // prefixed to its image path. Title and url are copied unchanged. Both lists are
                // emptied first, since a rebuilt view loads the banner again.
                bannerList.clear();
                bannerItems.clear();
                bannerList.addAll(appMainImageEnerty.getList());
                for (int i = 0; i < bannerList.size(); i++) {
                    AppMainImageEnerty.ListBean listBean = new AppMainImageEnerty.ListBean();
                    listBean.setImage("http://media.example" + bannerList.get(i).getImage());
                    listBean.setUrl(bannerList.get(i).getUrl());
                    listBean.setTitle(bannerList.get(i).getTitle());
                    bannerItems.add(listBean);
                }

                initBanner();
            }

            @Override
            public void onError(Throwable e) {
                // Banner failures are passed only to the base observer, with no toast, so the
                // banner keeps its previous state.
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, 1);
    }

    /**
     * Sets an adapter that loads each URL with Glide, center-cropped, showing a colour placeholder
     * while loading and a fallback image on error. A new adapter, data list and click delegate are
     * installed each time the banner data arrives.
     */
    private void initBanner() {
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getActivity())
                        .load(model)
                        .placeholder(R.color.colorPrimaryDark)
                        .error(R.mipmap.guide_img_1)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        // Image URLs are kept in bannerItems order, so a click position indexes bannerItems
        // directly.
        List imageUrls = new ArrayList<>();
        for (int i = 0; i < bannerItems.size(); i++) {
            imageUrls.add(bannerItems.get(i).getImage());
        }
        mBanner.setData(imageUrls, null);
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // Items with an empty url do nothing when tapped; others open the web view with
                // the url under "webPath".
                if (!TextUtils.isEmpty(bannerItems.get(position).getUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), H5ViewActivity.class);
                    intent.putExtra("webPath", bannerItems.get(position).getUrl());
                    intent.setClass(getActivity(), H5ViewActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * @描述 获取我的项目
     */
    private void loadDefaultProject() {
        // Fetches the user's project list and takes its first entry as the current project.
        HttpMethods.getInstance().getProject(new BaseObserver<ProjectEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(ProjectEnerty projectEnerty) {
                super.onNext(projectEnerty);
                // Takes the first project as the default; with no project there is nothing to load.
                if (projectEnerty.getList().isEmpty()) {
                    return;
                }
                // pid must be stored before getProjectPoint runs, because that call reads pid from
                // preferences as its argument.
                PreferencesUtils.putString(getActivity(), "pid", projectEnerty.getList().get(0).getId());
                PreferencesUtils.putString(getActivity(), "projectName", projectEnerty.getList().get(0).getName());
                setLeftTitle();
                getProjectPoint();
            }

            @Override
            public void onError(Throwable e) {
                // Failures are printed and shown as a long toast with the exception message; pid
                // stays empty, so the next view creation tries again.
                super.onError(e);
                e.printStackTrace();
                ToastUtils.ShowLToast(getActivity(), e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * @描述 获取首页点
     */
    private void getProjectPoint() {
        // Requests point data for the stored pid, which is read when the call is made, and
        // rebuilds every tab page from the reply.
        HttpMethods.getInstance().getProjectPoint(new BaseObserver<ProjectPoint>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(ProjectPoint result) {
                super.onNext(result);
                projectPoint = result;
                // Titles, pager views and fragments are emptied first so repeated refreshes
                // replace the pages instead of appending duplicates.
                titles.clear();
                mMessagePage.removeAllViews();
                mFragments.clear();
                titles.add("模拟题");
                titles.add("章节考点");
                titles.add("技能考场");
                titles.add("思维导图");
                // The index picks the page type: 3 gives ExaminationSiteFragment and 2 gives
                // SkillsExaminationFragment. 0 and 1 get ProjectItemFragment built from their
                // title and the new projectPoint; for example, i = 1 builds one for "章节考点".
                for (int i = 0; i < titles.size(); i++) {
                    if (i == 3) {
                        mFragments.add(new ExaminationSiteFragment());
                    } else if (i == 2) {
                        mFragments.add(new SkillsExaminationFragment());
                    } else {
                        mFragments.add(ProjectItemFragment.instance(titles.get(i), projectPoint));
                    }
                }

                initMessagePage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.ShowLToast(getActivity(), e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, PreferencesUtils.getString(getActivity(), "pid"));
    }

    /**
     * Tab pages in the same order as titles; getItem indexes both lists by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /*
     *  设置消息列表
     * */
    private void initMessagePage() {
        // A fresh adapter on the child fragment manager is attached on every reload, and the tab
        // strip is rebound to the pager afterwards.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());
        mMessagePage.setAdapter(adapter);
        mMessageIndicator.setViewPager(mMessagePage);
        adapter.notifyDataSetChanged();
    }

    /**
     * @描述 判断是是否登录
     */
    private boolean IntentLogin() {
        int login = PreferencesUtils.getInt(getActivity(), "login");
        if (login == 0 || login == -1) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VerificationLoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's arguments are set from the current titles and projectPoint just before
            // the pager gets the fragment, with the title under "sflb".
            Bundle bundle = new Bundle();
            bundle.putString("sflb", titles.get(position));
            bundle.putSerializable("projectPoint", projectPoint);
            mFragments.get(position).setArguments(bundle);
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so titles and mFragments must stay the same size.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests yet keeps the container usable, so a recreated view can
        // add new requests to the same field.
        disposables.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the project picker's code 999 is handled; results for 888 and any result code are
        // ignored.
        switch (requestCode) {
            case 999:
                getProjectPoint();
                setLeftTitle();
                break;
        }
    }
}
