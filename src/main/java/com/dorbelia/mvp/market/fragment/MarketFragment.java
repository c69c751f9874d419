/*
 * Main market tab with a search bar, shortcut buttons and an embedded MarketListFragment created
 * with the "all" key, added into fl_market_content from initListener. The search bar opens
 * SearchActivity and passes the bar along. tv_inquiry, tv_brand, tv_chip_data and tv_qa each start
 * their own activity from the fragment's context.
 */
package com.dorbelia.mvp.market.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.LazyLoadFragment;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.main.activity.SearchActivity;
import com.dorbelia.mvp.market.activity.MarketChipDataActivity;
import com.dorbelia.mvp.qa.activity.QAMainActivity;
import com.dorbelia.mvp.vendor.activity.VendorActivity;

/**
 * 行情
 */
public class MarketFragment extends LazyLoadFragment {

    @BindView(R.id.ll_market_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.tv_inquiry)
    TextView mInquiryView;

    public static MarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketFragment fragment = new MarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Mirrors MarketFollowFragment but passes "all", so both tabs use the same list fragment
        // and differ only in that key.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_market_content, MarketListFragment.newInstance("all"));
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.ll_market_search)
    public void searchChip() {
        SearchActivity.start(getActivity(), mSearchLayout);
    }

    /**
     * Starts a general inquiry with nothing prefilled, unlike the single inquiry opened from the
     * chip detail page.
     */
    @OnClick(R.id.tv_inquiry)
    public void enterInquiry() {
        InquiryMakeActivity.start(getContext());
    }

    @OnClick(R.id.tv_brand)
    public void enterBrand() {
        VendorActivity.start(getContext());
    }

    @OnClick(R.id.tv_chip_data)
    public void enterChipData() {
        MarketChipDataActivity.start(getContext());
    }

    @OnClick(R.id.tv_qa)
    public void enterQA() {
        QAMainActivity.start(getContext());
    }
}
