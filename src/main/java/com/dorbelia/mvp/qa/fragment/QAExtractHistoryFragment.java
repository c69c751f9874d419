/*
 * Shows the user's cash-out records as a paged list inside a pull-to-refresh RecyclerView, with a
 * QAPresenter doing the loading and reporting back through the QAHistoryView callbacks. initView
 * creates the presenter, so it must run before initListener and initData, which both use it. The
 * first load and every pull ask the presenter for the first page, which arrives in
 * showCashOutHistory and replaces the list. Scrolling near the end asks for the next page, which
 * arrives in appendCashOutHistory, or the paging ends in showNoMoreData or showLoadMoreError.
 * showProgress drives the refresh spinner for all of these.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.adapter.QAExtractHistoryAdapter;
import com.dorbelia.mvp.qa.model.QAExtractHistoryModel;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class QAExtractHistoryFragment extends BaseFragment implements QAContract.QAHistoryView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private QAContract.QAPresenter presenter;
    private QAExtractHistoryAdapter historyAdapter;

    public static QAExtractHistoryFragment newInstance() {
        Bundle args = new Bundle();
        QAExtractHistoryFragment fragment = new QAExtractHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        // The presenter gets this fragment as its view, so every result comes back through the
        // callbacks below.
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the first page, and the result replaces the whole list
                // through showCashOutHistory rather than appending to it.
                presenter.loadCashOutHistory();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Thin row divider inset by 14 at both ends; the size unit is raw pixels, so 1.0F is one
        // physical pixel on every screen density.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // The adapter starts with an empty list so the load-more listener and the empty view can
        // be attached before any data arrives.
        historyAdapter = new QAExtractHistoryAdapter(new ArrayList<QAExtractHistoryModel.CashOut>());
        // Passing mRecyclerView lets the adapter watch scrolling and fire onLoadMoreRequested as
        // the list nears its end.
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreCashOutHistory();
            }
        }, mRecyclerView);
        // This layout is shown while the adapter holds no items, for example when the first page
        // comes back empty.
        historyAdapter.setEmptyView(R.layout.empty_qa_list, mRecyclerView);
        mRecyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void initData() {
        presenter.loadCashOutHistory();
    }

    @Override
    public void showCashOutHistory(ArrayList<QAExtractHistoryModel.CashOut> datas) {
        // The null check covers a callback arriving before initListener has built the adapter;
        // setNewData swaps in the new list as a whole.
        if (historyAdapter != null) historyAdapter.setNewData(datas);
    }

    @Override
    public void appendCashOutHistory(ArrayList<QAExtractHistoryModel.CashOut> datas) {
        if (historyAdapter != null) {
            historyAdapter.addData(datas);
            // loadMoreComplete re-arms paging after the append; without it the footer stays in its
            // loading state and no further page is requested.
            historyAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showProgress(boolean show) {
        // mRefreshLayout is null once the views are unbound, so a late result must not touch it.
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(show);
    }

    @Override
    public void showNoMoreData() {
        // loadMoreEnd stops further load-more requests, so scrolling to the end no longer calls
        // the presenter.
        if (historyAdapter != null) historyAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreError() {
        // loadMoreFail puts the footer into its failed state instead of leaving it loading.
        if (historyAdapter != null) historyAdapter.loadMoreFail();
    }
}
