/*
 * Shows two tabs, a course list and a short-video list, in a ViewPager tied to a SlidingTabLayout.
 * initView fills the titles and mFragments lists in the same order, then initMessagePage attaches
 * the pager adapter and binds the tab strip to the pager. The adapter uses the child fragment
 * manager, and it hands each page its tab title as the "sflb" argument before the page is shown.
 */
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
    private List<String> titles = new ArrayList<>();
    View view;
    /**
     * Returns a new fragment with no arguments.
     */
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

        // Titles and fragments are added before the adapter is set, because getCount reads titles
        // right away. Both lists are emptied first, since a rebuilt view runs this again.
        titles.clear();
        mFragments.clear();
        titles.add("全部课程");
        titles.add("短视频");

        mFragments.add(new ClassItemFragment());
        mFragments.add(new ShortVideoFragment());
        initMessagePage();

    }

    private void initMessagePage(){
        // The child fragment manager keeps the pages tied to this fragment's lifecycle rather than
        // the activity's.
        sectionsPagerAdapter=new SectionsPagerAdapter(getChildFragmentManager());
        mMessagePage.setAdapter(sectionsPagerAdapter);
        // The tab strip reads its titles from the pager's adapter, so the adapter must be set
        // first.
        mMessageIndicator.setViewPager(mMessagePage);
    }



    /**
     * Titles and pages in mFragments are matched by index. getCount uses titles, so
     * mFragments needs at least as many entries.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
            // position yet, so the arguments are set before the page is added. E.g. position 1
            // gets "sflb" = "短视频".
            Bundle bundle=new Bundle();
            bundle.putString("sflb",titles.get(i));
            mFragments.get(i).setArguments(bundle);
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
