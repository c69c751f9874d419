/*
 * Shows the followed-chips tab. It has a search bar and an embedded MarketListFragment created
 * with the "follow" key and added into fl_market_content from initListener. Tapping the search bar
 * opens MarketChipSearchActivity and passes the bar along.
 */
package com.dorbelia.mvp.market.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.LazyLoadFragment;
import com.dorbelia.mvp.market.activity.MarketChipSearchActivity;

/**
 * 关注行情列表
 */
public class MarketFollowFragment extends LazyLoadFragment {

    @BindView(R.id.ll_market_search)
    LinearLayout mSearchLayout;

    public static MarketFollowFragment newInstance() {
        Bundle args = new Bundle();
        MarketFollowFragment fragment = new MarketFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // The child fragment manager ties the embedded list to this fragment's lifecycle rather
        // than the activity's.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_market_content, MarketListFragment.newInstance("follow"));
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_follow;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.ll_market_search)
    public void searchChip() {
        // The search layout view itself is handed to the search screen together with the activity.
        MarketChipSearchActivity.start(getActivity(), mSearchLayout);
    }
}
