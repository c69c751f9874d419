/*
 * Lists the user's quotes with pull-to-refresh and paged loading. initView creates the presenter,
 * and initListener builds the adapter and wires the refresh, load-more, share and empty-view
 * actions. initData then asks for the first page. The presenter answers through showQuotes to
 * replace the list, appendQuotes to add a page, showLoading for the refresh spinner, and
 * showLoadMoreFail or showLoadMoreEnd to settle a page request.
 */
package com.dorbelia.mvp.quote.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.order.activity.OrderListActivity;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.quote.adapter.QuoteMineAdapter;
import com.dorbelia.mvp.quote.presenter.QuoteListPresenter;
import com.dorbelia.mvp.share.activity.ShareActivity;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

public class QuoteListFragment extends BaseFragment implements QuoteContract.QuoteListView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initListener, so view callbacks that arrive before then are dropped by the null
     * checks below.
     */
    private QuoteMineAdapter adapter;
    private QuoteContract.QuoteListPresenter presenter;

    public static QuoteListFragment newInstance() {
        Bundle args = new Bundle();
        QuoteListFragment fragment = new QuoteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        presenter = new QuoteListPresenter(this);
    }

    @Override
    protected void initListener() {
        // refresh.
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads through the same call as initData, so the result comes back
                // through showQuotes and replaces the list.
                presenter.loadQuotes();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(2)
                .setColor(R.color.colorBackground)
                .setSize(10.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // Starts with no data; the empty view set below shows until showQuotes supplies items.
        adapter = new QuoteMineAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are told apart by the id of the tapped child view inside the row.
                switch (view.getId()) {
                    case R.id.tv_quote:
                        break;
                    case R.id.tv_share_quote:
                        // Reads the item from the fragment's adapter field rather than the
                        // listener's parameter, which gives a typed Quote.
                        ShareActivity.start(getActivity(), QuoteListFragment.this.adapter.getItem(position));
                        break;
                }
            }
        });
        // Attached to mRecyclerView so the adapter can fire this when the list scrolls to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreQuotes();
            }
        }, mRecyclerView);
        adapter.setEmptyView(R.layout.empty_quote_mine, mRecyclerView);
        // The button inside the empty view leads to the order list.
        adapter.getEmptyView().findViewById(R.id.tv_go_quote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListActivity.start(getActivity());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadQuotes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void showQuotes(List<Quote> quotes) {
        if (adapter != null) {
            // Replaces all items, unlike appendQuotes.
            adapter.setNewData(quotes);
        }
    }

    @Override
    public void appendQuotes(List<Quote> quotes) {
        if (adapter != null) {
            adapter.addData(quotes);
            // Releases the adapter's pending load-more, so it can ask for the next page when the
            // end is reached again.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // Null after unbind, so a late answer does not touch the view.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(loading);
        }
    }

    @Override
    public void showLoadMoreFail() {
        if (adapter != null) {
            // showLoadMoreFail marks the load-more as failed, while showLoadMoreEnd marks it as ended so no
            // further pages are requested.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }
}
