/*
 * Home screen of the inquiry section: it lists the latest quotes with pull-to-refresh and paging,
 * and offers buttons to search, make an inquiry, and see orders, past inquiries and own quotes.
 * initView creates the InquiryPresenter, initListener wires the list and its adapter, and initData
 * triggers the first loadData. The presenter answers through setRefreshing, showQuotes,
 * appendQuotes, showLoadMoreEnd and showLoadMoreFail. Between onStart and onStop the fragment
 * listens on EventBus for sticky events that reload the list or show the order red dot.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.LazyLoadFragment;
import com.dorbelia.bean.Quote;
import com.dorbelia.event.InquiryUpdateEvent;
import com.dorbelia.event.NetworkStatusEvent;
import com.dorbelia.event.QuoteUpdateEvent;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.activity.InquiryListActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.inquiry.activity.InquirySearchActivity;
import com.dorbelia.mvp.inquiry.presenter.InquiryPresenter;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.order.activity.OrderListActivity;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.mvp.quote.activity.QuoteListActivity;
import com.dorbelia.mvp.quote.activity.QuoteRecommendActivity;
import com.dorbelia.mvp.quote.adapter.QuoteLatestAdapter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryFragment extends LazyLoadFragment implements InquiryContract.InquiryView {

    @BindView(R.id.ll_inquiry_search)
    LinearLayout mSearchLayout; //搜索框
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_newest_quote)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_order_point)
    ImageView mOrderPoint; //订单信息通知红点

    /**
     * Created in initView and used by refresh, load-more, initData and the event handlers.
     */
    private InquiryContract.InquiryPresenter presenter;
    /**
     * Created in initListener; the view callbacks check it for null, so they do nothing if it does
     * not exist yet.
     */
    private QuoteLatestAdapter adapter;

    public static InquiryFragment newInstance() {
        Bundle args = new Bundle();
        InquiryFragment fragment = new InquiryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means sticky events posted while the fragment was stopped are
        // delivered as soon as it registers; unregistering in onStop ends delivery while it is not
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        presenter = new InquiryPresenter(this);
    }

    @Override
    protected void initListener() {
        //下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        // A pull repeats the loadData call that initData makes.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData();
            }
        });

        //加载recycler
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(0)
                .setPaddingStart(16)
                .setPaddingEnd(16)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1)
                .build();
        mRecyclerView.addItemDecoration(divider);
        adapter = new QuoteLatestAdapter(null);
        // The empty view takes the list's place while it holds no quotes; its quick-inquiry button
        // opens the make-inquiry screen, just as goInquiry does.
        adapter.setEmptyView(R.layout.empty_quote_latest, mRecyclerView);
        adapter.getEmptyView().findViewById(R.id.tv_quick_inquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryMakeActivity.start(getActivity());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The action depends on the row's view type. Types 1 and 2 mark the quote read,
                // redraw only that row and open its detail with the quote id and 1. Type 3 opens
                // recommendations for the quote's part number and its inquiry's id, passed as a
                // string. Any other type does nothing.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 2:
                        InquiryFragment.this.adapter.getItem(position).setHasRead(true);
                        InquiryFragment.this.adapter.notifyItemChanged(position);
                        QuoteDetailActivity.start(getActivity(), InquiryFragment.this.adapter.getItem(position).getId(), 1);
                        break;
                    case 3:
                        QuoteRecommendActivity.start(getActivity(), InquiryFragment.this.adapter.getItem(position).getPartNo(),
                                String.valueOf(InquiryFragment.this.adapter.getItem(position).getInquiry().getId()));
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar is handled; it opens the profile of the quote's user.
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        UserDetailActivity.start(getActivity(), InquiryFragment.this.adapter.getItem(position).getUser().getId());
                        break;
                }
            }
        });
        // Reaching the end of the list asks the presenter for more quotes; it answers through
        // appendQuotes, showLoadMoreEnd or showLoadMoreFail.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @OnClick(R.id.ll_inquiry_search)
    public void goSearch() {
        InquirySearchActivity.start(getActivity(), mSearchLayout);
    }

    @OnClick(R.id.tv_inquiry)
    public void goInquiry() {
        InquiryMakeActivity.start(getActivity());
    }

    @OnClick(R.id.rl_take_orders)
    public void goTakeOrders() {
        OrderListActivity.start(getActivity());
        // Opening the order list hides the red dot that inquiryUpdateEvent shows.
        mOrderPoint.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_historical_inquiry)
    public void goHistoricalInquiry() {
        InquiryListActivity.start(getActivity());
    }

    @OnClick(R.id.tv_my_quote)
    public void goMyQuote() {
        QuoteListActivity.start(getActivity());
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showQuotes(List<Quote> quotes) {
        if (adapter != null) {
            // Replaces the whole list, whereas appendQuotes adds after the current rows and also
            // ends the load-more state.
            adapter.setNewData(quotes);
        }
    }

    @Override
    public void appendQuotes(List<Quote> quotes) {
        if (adapter != null) {
            adapter.addData(quotes);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }


    //获得报价更新通知
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void quoteUpdateEvent(QuoteUpdateEvent event) {
        //需要刷新报价最新数据
        presenter.loadData();
        // Each handler removes its sticky event after use, so the same event is not handled again
        // the next time onStart registers the fragment.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //获得标单通知
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void inquiryUpdateEvent(InquiryUpdateEvent event) {
        //显示红点
        mOrderPoint.setVisibility(View.VISIBLE);
        EventBus.getDefault().removeStickyEvent(event);
    }

    //网络发生变化
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void networkStatusEvent(NetworkStatusEvent event) {
        //当前列表内容为空时刷新列表
        if (adapter != null && adapter.getData().isEmpty())
            presenter.loadData();
        // The list is reloaded only when it is empty, so a network change does not throw away
        // quotes already shown.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
