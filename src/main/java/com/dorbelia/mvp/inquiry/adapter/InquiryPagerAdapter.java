package com.dorbelia.mvp.inquiry.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbelia.mvp.inquiry.fragment.InquiryBatchFragment;
import com.dorbelia.mvp.inquiry.fragment.InquiryMakeFragment;
import com.dorbelia.mvp.inquiry.fragment.InquirySingleFragment;

import java.util.ArrayList;

public class InquiryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    /**
     * Pages are built once, in a fixed order: batch at 0, single at 1 and the full form at 2. Tab
     * i shows fragments.get(i).
     */
    public InquiryPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(InquiryBatchFragment.newInstance());
        fragments.add(InquirySingleFragment.newInstance());
        fragments.add(new InquiryMakeFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
