/*
 * Hosts the QA pages in a ViewPager with a MagicIndicator tab bar above it. All the setup happens
 * in initListener through initMagicIndicator; initView and initData do nothing.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.qa.adapter.QANavigatorAdapter;
import com.dorbelia.mvp.qa.adapter.QAPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class QAMainFragment extends BaseFragment {

    @BindView(R.id.qa_magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.qa_view_pager)
    ViewPager mViewPager;

    private QAPagerAdapter pagerAdapter;
    private CommonNavigator navigator;

    public static QAMainFragment newInstance() {
        Bundle args = new Bundle();
        QAMainFragment fragment = new QAMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qa_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }

    private void initMagicIndicator() {
        // The child fragment manager makes this fragment the owner of the page fragments, so they
        // follow its lifecycle.
        pagerAdapter = new QAPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        navigator = new CommonNavigator(getContext());
        // In adjust mode the tabs share the full width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new QANavigatorAdapter(getContext(), mViewPager));
        mMagicIndicator.setNavigator(navigator);
        // bind forwards the pager's scroll and page-selection events to the indicator, so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
