/*
 * Backs the two-page Q&A pager with fragments that are built eagerly in the constructor: position
 * 0 is the reward list and position 1 the expert list. getItem returns the stored instance, so
 * each position maps to the same fragment object for as long as this adapter lives.
 */
package com.dorbelia.mvp.qa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbelia.mvp.qa.fragment.QAExpertFragment;
import com.dorbelia.mvp.qa.fragment.QARewardFragment;

import java.util.ArrayList;

public class QAPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public QAPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(QARewardFragment.newInstance());
        fragments.add(QAExpertFragment.newInstance());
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
