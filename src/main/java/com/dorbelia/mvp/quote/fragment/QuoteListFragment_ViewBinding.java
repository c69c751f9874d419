/*
 * Binds QuoteListFragment's refresh layout and list by id, and unbind clears both fields again; a
 * second unbind throws because target is already null.
 */
package com.dorbelia.mvp.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QuoteListFragment_ViewBinding implements Unbinder {
  private QuoteListFragment target;

  @UiThread
  public QuoteListFragment_ViewBinding(QuoteListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Once this is null, QuoteListFragment.showLoading skips the spinner.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
