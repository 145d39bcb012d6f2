package com.edu.best.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.best.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends Fragment {
    private SlidingTabLayout mMessageIndicator;
    private ViewPager mMessagePage;
    private ImageView  shortVideo;
 SectionsPagerAdapter sectionsPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    View view;
    public static  ClassFragment instance(){
        return new ClassFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.class_fragment_layout,null);
        initView(view);
        return view;
    }
    private void initView(View view) {
        mMessageIndicator =  view.findViewById(R.id.message_indicator);
        mMessagePage =view.findViewById(R.id.message_page);

        // Titles and fragments are added before the adapter is set, because getCount reads list
        // right away. Both lists are emptied first, since a rebuilt view runs this again.
        list.clear();
        mFragments.clear();
        list.add("全部课程");
        list.add("短视频");

        mFragments.add(new ClassItemFragment());
        mFragments.add(new ShortVideoFragment());
        initMessagePage();

    }

    private void initMessagePage(){
        sectionsPagerAdapter=new ClassFragment.SectionsPagerAdapter(getChildFragmentManager());
        mMessagePage.setAdapter(sectionsPagerAdapter);
        // Must come after setAdapter: the tab layout builds its tabs from the pager adapter's
        // titles.
        mMessageIndicator.setViewPager(mMessagePage);
    }



    /**
     * Titles in list and pages in mFragments are matched by index. getCount uses list, so
     * mFragments needs at least as many entries.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets its tab title under "sflb". The pager calls this only when it holds
            // no fragment for that position yet.
            Bundle bundle=new Bundle();
            bundle.putString("sflb",list.get(i));
            mFragments.get(i).setArguments(bundle);
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }
}
