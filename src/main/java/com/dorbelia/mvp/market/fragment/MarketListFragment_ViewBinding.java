/*
 * Assigns the swipe-refresh layout and the recycler view from the inflated source to the
 * fragment's fields. It fails if either id is missing or holds a view of the wrong type. unbind()
 * clears both fields again and throws if it is called a second time.
 */
package com.dorbelia.mvp.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MarketListFragment_ViewBinding implements Unbinder {
  private MarketListFragment fragment;

  @UiThread
  public MarketListFragment_ViewBinding(MarketListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketListFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // After this, MarketListFragment's null check on mRefreshLayout skips refresh-state updates
    // that arrive late.
    fragment.mRefreshLayout = null;
    fragment.mRecyclerView = null;
  }
}
