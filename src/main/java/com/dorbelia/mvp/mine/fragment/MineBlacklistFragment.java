/*
 * Settings page with two rows that open the blacklist screen, one for quotes and one for
 * inquiries, by passing "reject_quote" or "reject_inquiry" as the reject type.
 */
package com.dorbelia.mvp.mine.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.mine.activity.BlacklistActivity;

public class MineBlacklistFragment extends BaseFragment {

    public static MineBlacklistFragment newInstance() {
        Bundle bundle = new Bundle();
        MineBlacklistFragment fragment = new MineBlacklistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_blacklist;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.rl_blacklist_quote)
    public void goQuoteBlacklist() {
        // These strings must match the cases in BlacklistActivity.getTitleText and the rejectType
        // carried by RejectRefreshEvent, or the screen gets no title and ignores refresh events.
        BlacklistActivity.start(getActivity(), "reject_quote");
    }

    @OnClick(R.id.rl_blacklist_inquiry)
    public void goInquiryBlacklist() {
        BlacklistActivity.start(getActivity(), "reject_inquiry");
    }

    @Override
    protected void initData() {

    }
}
