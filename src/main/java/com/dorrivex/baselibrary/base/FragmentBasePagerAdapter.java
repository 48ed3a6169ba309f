/*
 * Serves the pages from the array given at construction, in that order, and the page count is the
 * array length.
 */
package com.dorrivex.baselibrary.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager over a fixed set of pages given at construction.
 */
public class FragmentBasePagerAdapter extends FragmentPagerAdapter {

    private final BaseFragment[] fragments;

    public FragmentBasePagerAdapter(FragmentManager fm, BaseFragment... fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returns the array itself, so writing into it changes what getItem returns.
     */
    public BaseFragment[] getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
