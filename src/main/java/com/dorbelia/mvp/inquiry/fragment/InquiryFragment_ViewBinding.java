/*
 * Binds InquiryFragment to its layout with ButterKnife. The constructor fills the four view fields
 * and sets debouncing click listeners on five views, which call goSearch, goInquiry, goTakeOrders,
 * goHistoricalInquiry and goMyQuote. Each clicked view is kept in its own field so that unbind can
 * remove its listener. unbind also sets the fragment's fields to null and works once only: a
 * second call throws IllegalStateException.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquiryFragment_ViewBinding implements Unbinder {
  private InquiryFragment target;

  private View searchView;

  private View inquiryView;

  private View takeOrdersView;

  private View historicalView;

  private View myQuoteView;

  @UiThread
  public InquiryFragment_ViewBinding(final InquiryFragment target, View source) {
    this.target = target;

    View view;
    // The search layout is both a field and a click target, so it is found as a plain View, cast
    // with castView for the field and kept as searchView for the listener.
    view = Utils.findRequiredView(source, R.id.ll_inquiry_search, "field 'mSearchLayout' and method 'goSearch'");
    target.mSearchLayout = Utils.castView(view, R.id.ll_inquiry_search, "field 'mSearchLayout'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_newest_quote, "field 'mRecyclerView'", RecyclerView.class);
    target.mOrderPoint = Utils.findRequiredViewAsType(source, R.id.iv_order_point, "field 'mOrderPoint'", ImageView.class);
    // The other four click targets are not fields of the fragment, so each only gets a listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_inquiry, "method 'goInquiry'");
    inquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_take_orders, "method 'goTakeOrders'");
    takeOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTakeOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_historical_inquiry, "method 'goHistoricalInquiry'");
    historicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHistoricalInquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_quote, "method 'goMyQuote'");
    myQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMyQuote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the cleanup, so a repeated call fails at the check above.
    this.target = null;

    target.mSearchLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mOrderPoint = null;

    // Removing the listeners drops their references to the fragment, which the anonymous listener
    // classes hold through the final target parameter.
    searchView.setOnClickListener(null);
    searchView = null;
    inquiryView.setOnClickListener(null);
    inquiryView = null;
    takeOrdersView.setOnClickListener(null);
    takeOrdersView = null;
    historicalView.setOnClickListener(null);
    historicalView = null;
    myQuoteView.setOnClickListener(null);
    myQuoteView = null;
  }
}
