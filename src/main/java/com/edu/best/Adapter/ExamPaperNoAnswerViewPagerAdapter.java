/*
 * Feeds a ViewPager with fragments the caller has built. The list is held by reference, so its
 * size at each call is the page count.
 */
package com.edu.best.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per entry of the given fragment list, in list order.
 */
public class ExamPaperNoAnswerViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ExamPaperNoAnswerViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to getCount() - 1, so it always indexes inside the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
