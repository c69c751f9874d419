/*
 * Shows the order list with pull-to-refresh and paging. initView creates the presenter,
 * initListener wires the refresh gesture, row clicks, child clicks and load-more, and initData
 * requests the first page. The presenter answers through showOrders, appendOrders and the refresh
 * and load-more state callbacks. While started, the fragment also listens on the default EventBus
 * for order updates and marks matching rows as quoted.
 */
package com.dorbelia.mvp.order.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Order;
import com.dorbelia.event.OrderUpdateEvent;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.order.OrderContract;
import com.dorbelia.mvp.order.activity.OrderDetailActivity;
import com.dorbelia.mvp.order.adapter.OrderAdapter;
import com.dorbelia.mvp.order.presenter.OrderPresenter;
import com.dorbelia.widget.QuoteDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment implements OrderContract.OrderView {

  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  private OrderContract.OrderPresenter presenter;
  private OrderAdapter adapter;

  public static OrderListFragment newInstance() {
    Bundle arg = new Bundle();
    OrderListFragment fragment = new OrderListFragment();
    fragment.setArguments(arg);
    return fragment;
  }

  /**
   * Events arrive only between onStart and onStop. A sticky event posted while stopped is
   * delivered when the fragment registers again.
   */
  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override protected void initView() {
    presenter = new OrderPresenter(this);
  }

  @Override protected void initListener() {
    mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
    mRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            presenter.loadOrders();
          }
        });

    // Starts without data; showOrders supplies the first page through setNewData.
    adapter = new OrderAdapter(null);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come from the avatar and quote views registered in OrderAdapter. The
        // listener's adapter parameter shadows the field, so the field is reached through
        // OrderListFragment.this to get a typed Order.
        switch (view.getId()) {
          case R.id.iv_avatar:
            UserDetailActivity.start(getActivity(), OrderListFragment.this.adapter.getItem(position).getInquiry().getUser().getId());
            break;
          case R.id.tv_quote:
            QuoteDialog quoteDialog = new QuoteDialog(getActivity(), OrderListFragment.this.adapter.getItem(position));
            quoteDialog.show();

            break;
        }
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderDetailActivity.start(getActivity(), OrderListFragment.this.adapter.getItem(position).getId());
      }
    });
    // When the list scrolls to its end, loadMoreOrders fetches the next page, and the presenter
    // answers with appendOrders, showLoadMoreFail or showLoadMoreEnd.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        presenter.loadMoreOrders();
      }
    }, mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(adapter);
    adapter.setEmptyView(R.layout.empty_order_list, mRecyclerView);
  }

  @Override protected void initData() {
    presenter.loadOrders();
  }

  @Override public void showOrders(List<Order> list) {
    adapter.setNewData(list);
  }

  @Override public void appendOrders(List<Order> list) {
    adapter.addData(list);
    // Ending the load-more state after appending lets the adapter request the following page.
    adapter.loadMoreComplete();
  }

  @Override public void showRefreshing(boolean isRefreshing) {
    // The refresh layout is null after unbind, so a late answer from the presenter must not touch
    // it.
    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(isRefreshing);
    }
  }

  @Override public void showLoadMoreFail() {
    if (adapter != null) {
      adapter.loadMoreFail();
    }
  }

  @Override public void showLoadMoreEnd() {
    if (adapter != null) {
      adapter.loadMoreEnd();
    }
  }

  // Marks the quoted order in the list and then consumes the sticky event
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void refreshEvent(OrderUpdateEvent event) {

    // Events without a quotation change nothing and stay sticky.
    if(event.quote == null) {
      return;
    }
    // Each row whose id matches gets the quotation and the list is redrawn. The event is removed
    // even when no row matches, so it is not delivered again on the next register.
    for (Order order : adapter.getData()) {
      if(order.getId() == event.orderId) {
        order.setQuoted(true);
        order.setLastQuotation(event.quote);
        adapter.notifyDataSetChanged();
      }
    }

    EventBus.getDefault().removeStickyEvent(event);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_list;
  }
}
