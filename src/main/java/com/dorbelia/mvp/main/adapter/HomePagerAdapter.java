/*
 * Supplies the five home pages to a ViewPager from a list that the constructor builds once. The
 * order is market, inquiry, followed market, message and mine. getItem hands back these same
 * instances, so each page keeps one fragment object for the adapter's whole life.
 */
package com.dorbelia.mvp.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbelia.mvp.inquiry.fragment.InquiryFragment;
import com.dorbelia.mvp.main.fragment.MessageFragment;
import com.dorbelia.mvp.market.fragment.MarketFollowFragment;
import com.dorbelia.mvp.market.fragment.MarketFragment;
import com.dorbelia.mvp.mine.fragment.MineFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments = new ArrayList<>();
        fragments.add(MarketFragment.newInstance());
        fragments.add(InquiryFragment.newInstance());
        fragments.add(MarketFollowFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(MineFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, not a new one. position must be in 0..4.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // This is always 5, which matches the five icon pairs in HomeNavigatorAdapter.
        return fragments.size();
    }
}
