/*
 * Shows a titled screen with two tabs of question lists for one category, chosen by the "title"
 * extra. After the layout is set up, initView wires the title bar and calls getProjectPoint, which
 * maps the title to a type code and requests a ProjectPoint from the server. The tab labels, their
 * fragments and the ViewPager adapter are created only when that response arrives, so the pager
 * stays empty until then. Each fragment receives its tab label, the shared ProjectPoint and the
 * same type code through its arguments.
 */
package com.edu.best.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.Fragment.ProjectItemSingleFragment;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private SlidingTabLayout mMessageIndicator;
    private ViewPager mMessagePage;
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    SectionsPagerAdapter sectionsPagerAdapter;
    private List<String> tabTitles=new ArrayList<>();
    /**
     * Replaced in initData. getProjectPoint and getItem both compare it to pick the type code.
     */
    private String title="示例学堂";
    /**
     * Null until the server responds. It is then passed to every fragment through getItem.
     */
    ProjectPoint projectPoint;
    @Override
    public void initData() {
        // The launching intent must carry a String "title" extra. The value must not be null,
        // because getProjectPoint and getItem call title.equals on it.
        title= (String) getIntent().getExtras().getSerializable("title");
        initView();
    }

    private void initView() {
        mTitleBar=findViewById(R.id.titleBar);
        mMessageIndicator=findViewById(R.id.message_indicator);
        mMessagePage=findViewById(R.id.message_page);
        mTitleBar.setTitle(title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request starts only after the views are bound, because onNext goes on to use
        // mMessagePage and mMessageIndicator.
        getProjectPoint();
    }

    private void getProjectPoint() {
        // Maps the title to a type code: "收藏" gives "1", "错题" gives "2", "笔记" gives "3", and any
        // other title keeps the default "1".
        String type="1";
        if (title.equals("收藏")){
            type="1";
        }else if (title.equals("错题")){
            type="2";
        }else if (title.equals("笔记")){
            type="3";
        }
        HttpMethods.getInstance().getMyQuestionCount(new BaseObserver<ProjectPoint>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ProjectPoint result) {
                super.onNext(result);
                projectPoint=result;
                tabTitles.add("模拟题");
                tabTitles.add("章节考点");

                // One fragment per tab label, so mFragments and tabTitles keep the same size;
                // getItem and getPageTitle index both by the same position.
                for (int i = 0; i < tabTitles.size(); i++) {
                    mFragments.add(new ProjectItemSingleFragment());
                }
                // The adapter is attached only after both lists are filled, so getCount never
                // reports a tab that has no fragment.
                initMessagePage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },type);
    }

    /**
     * Called only from onNext, so the pager is never attached before projectPoint and the tab
     * labels exist.
     */
    private void initMessagePage() {
        sectionsPagerAdapter=new SectionsPagerAdapter(getSupportFragmentManager());
        mMessagePage.setAdapter(sectionsPagerAdapter);
        mMessageIndicator.setViewPager(mMessagePage);
    }
    @Override
    public int setLayout() {
        return R.layout.activity_topic_list;
    }
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle=new Bundle();
            // Arguments depend on position: for example, position 1 gets "章节考点" as "sflb".
            bundle.putString("sflb",tabTitles.get(position));
            bundle.putSerializable("projectPoint",projectPoint);
            // Recomputes the same title-to-type mapping as getProjectPoint, so each fragment sees
            // the code the count request used.
            String type="1";
            if (title.equals("收藏")){
                type="1";
            }else if (title.equals("错题")){
                type="2";
            }else if (title.equals("笔记")){
                type="3";
            }
            bundle.putSerializable("type",type);
            // The arguments are set on the instance created in onNext, not on a new fragment.
            mFragments.get(position).setArguments(bundle);
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Stays 0 until onNext fills tabTitles.
            return tabTitles.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
