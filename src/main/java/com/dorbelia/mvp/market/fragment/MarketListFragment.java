/*
 * Shows a swipe-refreshable, paged list of chips in one of two modes, chosen by the "type"
 * argument. "all" pages through every chip with loadFirstPage and loadNextPage. Any other value
 * shows followed chips with refreshChips and loadMoreFollowedChips, and it also allows left-swipe
 * deletion (unfollow). The fragment is the MarketView that MarketPresenter calls back with
 * showChips, appendChips, showEmpty, removeChip and the load-more states, and each of these writes
 * into a MarketChipAdapter. Sticky EventBus events trigger reloads; they are received only between
 * onStart and onStop.
 */
package com.dorbelia.mvp.market.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Chip;
import com.dorbelia.event.FollowChipRefreshEvent;
import com.dorbelia.event.NetworkStatusEvent;
import com.dorbelia.mvp.market.MarketContract;
import com.dorbelia.mvp.market.activity.MarketChipAddActivity;
import com.dorbelia.mvp.market.activity.MarketChipDetailActivity;
import com.dorbelia.mvp.market.adapter.MarketChipAdapter;
import com.dorbelia.mvp.market.presenter.MarketPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketListFragment extends BaseFragment implements MarketContract.MarketView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MarketContract.MarketPresenter presenter;

    private MarketChipAdapter adapter;

    /**
     * Defaults to true, so a fragment created without arguments shows the full list.
     */
    private boolean showAll = true;

    /**
     * Passing "all" selects the full list. Any other string, null included, selects followed mode,
     * because initData compares with "all".equals.
     */
    public static MarketListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MarketListFragment fragment = new MarketListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            showAll = "all".equals(getArguments().getString("type"));
        }
        // The presenter is created here. The refresh, load-more, click and event handlers all call
        // it, so they rely on initData having run first.
        presenter = new MarketPresenter(this);
        loadData();
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh uses the same mode-specific entry point as loadData.
                if (showAll) {
                    presenter.loadFirstPage();
                } else {
                    presenter.refreshChips();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setPaddingStart(14f)
                .setPaddingEnd(14f)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1f)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // With splitting off, touches are not split across child rows, so two rows cannot be
        // pressed at once.
        mRecyclerView.setMotionEventSplittingEnabled(false);
        // The adapter starts with no data, so the empty view shows until the presenter delivers
        // results.
        adapter = new MarketChipAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Chip chip = (Chip) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_content:
                        // Only chips with status 1 open the detail screen. The price comes from
                        // the manual price first, then the RMB minimum, then the USD minimum times
                        // 6.8. For example, usdMin 10 gives about 68.0, because the float 6.8f is
                        // widened to double. If none of the three is set, price stays 0.0.
                        if (chip != null && chip.getStatus() == 1) {
                            Double price = 0.0;
                            Double uds = 0.0;
                            if (chip.getManualPrice() != null) {
                                price = chip.getManualPrice();
                                uds = chip.getManualPriceUds();
                            } else if (chip.getRmbMin() != null) {
                                price = chip.getRmbMin();
                                uds = chip.getRmbMinUds();
                            } else if (chip.getUsdMin() != null) {
                                // USD price converted with a fixed rate
                                price = chip.getUsdMin() * 6.8f;
                                uds = chip.getUsdMinUds();
                            }
                            // A missing uds value from the chosen source is passed as 0.0.
                            MarketChipDetailActivity.startWithPriceAndUds(getContext(), chip.getProName(), price, uds != null ? uds : 0.0);
                        }
                        break;
                    case R.id.item_menu_delete:
                        if (chip != null) {
                            // The row is not removed here. It stays in the list until removeChip
                            // is called with this position.
                            presenter.unfollowChip(chip.getProName(), position);
                        }
                        break;
                }
            }
        });
        // Load-more requests follow the same mode split as refresh. Passing mRecyclerView lets the
        // adapter watch scrolling on that list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (showAll) {
                    presenter.loadNextPage();
                } else {
                    presenter.loadMoreFollowedChips();
                }
            }
        }, mRecyclerView);

        // Shown whenever the adapter has no data, including after showEmpty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_market_chip_list_empty, null);
        // The empty state's button opens the screen for adding a chip to follow.
        emptyView.findViewById(R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketChipAddActivity.start(getContext());
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        if (showAll) {
            presenter.loadFirstPage();
        } else {
            presenter.refreshChips();
        }
    }

    @Override
    public void showChips(List<Chip> chips) {
        if (adapter != null) {
            // The list scrolls to the top before its data is replaced. Left swipe, which shows the
            // delete menu, is enabled only in followed mode.
            mRecyclerView.scrollToPosition(0);
            adapter.setCanLeftSwipe(!showAll);
            adapter.setNewData(chips);
        }
    }

    @Override
    public void showEmpty() {
        if (adapter != null) {
            adapter.setNewData(null);
        }
    }

    @Override
    public void appendChips(List<Chip> chips) {
        if (adapter != null) {
            adapter.addData(chips);
            // Marking the load complete lets the adapter request the next page when the user
            // scrolls to the end again.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreFailed() {
        if (adapter != null) {
            // loadMoreFail leaves the footer able to retry. loadMoreEnd below stops further
            // load-more requests.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The binding's unbind() nulls this field, so late callbacks after unbinding are skipped.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void removeChip(int position) {
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart also delivers any sticky events that were posted while the
        // fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshFollowChipEvent(FollowChipRefreshEvent event) {
        // The sticky event is removed only in followed mode. In "all" mode it stays posted, so a
        // followed-mode fragment that registers later still receives it.
        if (!showAll) {
            presenter.refreshChips();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void networkStatusEvent(NetworkStatusEvent event) {
        // A network event reloads the list only when the adapter holds no chips. The event is
        // removed either way, so fragments that register later do not receive it.
        if (adapter != null && adapter.getData().isEmpty()) {
            if (showAll) {
                presenter.loadFirstPage();
            } else {
                presenter.refreshChips();
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
