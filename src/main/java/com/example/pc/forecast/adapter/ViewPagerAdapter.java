/*
 * Serves a pager its pages from a list the caller owns, one TodayFragment per index.
 */
package com.example.pc.forecast.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.pc.forecast.fragment.TodayFragment;

import java.util.ArrayList;

/**
 * One page per TodayFragment of the list, which is kept by reference.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<TodayFragment> listFragment;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<TodayFragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    /**
     * FragmentPagerAdapter asks for a position only when no fragment is attached there yet, so a
     * later change to the list at that index is not seen.
     */
    @Override
    public TodayFragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
