/*
 * Screen for finding chips to follow. Each edit of the search box triggers the presenter's
 * searchChips, and showSearchResult lists the matches under a first row that holds the typed text.
 * Tapping a row's follow button calls followChip and stores that button; onFollowSuccess then
 * disables and relabels it and posts a sticky FollowChipRefreshEvent for subscribers. The screen
 * opens with a shared-element transition named "search" from the caller's view.
 */
package com.dorbelia.mvp.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.PartNo;
import com.dorbelia.event.FollowChipRefreshEvent;
import com.dorbelia.mvp.market.MarketContract;
import com.dorbelia.mvp.market.adapter.MarketSearchChipAdapter;
import com.dorbelia.mvp.market.presenter.MarketPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarketChipSearchActivity extends BaseActivity implements MarketContract.MarketSearchView {

    @BindView(R.id.et_search_keyword)
    EditText mSearchView;
    @BindView(R.id.rv_search_list)
    RecyclerView mRecyclerView;

    private MarketSearchChipAdapter adapter;
    private MarketContract.MarketPresenter presenter;
    /**
     * Set on each follow tap and read by onFollowSuccess, which updates whichever button was
     * tapped last.
     */
    private TextView followButton;

    public static void start(Activity activity, View shareView) {
        Intent intent = new Intent(activity, MarketChipSearchActivity.class);
        // The shared view and the view it animates into must carry the same transition name, here
        // "search", for the animation to join them.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, shareView, "search");
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE, true);

        presenter = new MarketPresenter(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_chip_search;
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_search})
    public void cancelSearch() {
        KeyboardUtils.hideSoftInput(mSearchView);
        onBackPressed();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(0)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F).build();
        mRecyclerView.addItemDecoration(divider);

        adapter = new MarketSearchChipAdapter(null);

        // Only child clicks are handled, and only on tv_follow; a tap anywhere else on a row does
        // nothing here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_follow) {
                    // The part number comes from the adapter field, because the listener parameter
                    // shadows it.
                    presenter.followChip(MarketChipSearchActivity.this.adapter.getItem(position).getPartNo());
                    followButton = (TextView) view;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                adapter.setKeyword(keyword);
                // Empty text only clears the list, since this screen has no history panel. Any
                // other text starts a new search, one for each change.
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setNewData(null);
                } else {
                    presenter.searchChips(keyword);
                }
            }
        });

        KeyboardUtils.showSoftInput(mSearchView);
    }

    @Override
    public void showSearchResult(String keyword, List<PartNo> items) {
        // Guards against replies that arrive after unbind has nulled mSearchView, or before
        // initViews has created the adapter.
        if (mSearchView == null || adapter == null) {
            return;
        }
        String key = mSearchView.getText().toString();
        // Example: if the box now reads "ab", a late reply for "a" fails this check and is
        // dropped. A match gets a PartNo for the typed text inserted at index 0.
        if (keyword.equals(key)) {
            PartNo bean = new PartNo();
            bean.setPartNo(key);
            items.add(0, bean);
            adapter.setNewData(items);
        }
    }

    @Override
    public void onFollowSuccess() {
        ToastUtils.showShort(getString(R.string.market_follow_success));
        // followButton is null if no follow tap has happened, and the toast and the event are
        // still sent in that case.
        if (followButton != null) {
            followButton.setEnabled(false);
            followButton.setText(getString(R.string.market_followed));
        }

        // Sticky, so a subscriber that registers after this screen has closed still receives the
        // latest FollowChipRefreshEvent.
        EventBus.getDefault().postSticky(new FollowChipRefreshEvent());
    }

}
