/*
 * Binds MarketFollowFragment's search bar. The constructor finds ll_market_search, stores it as
 * mSearchLayout and forwards its debounced clicks to searchChip. unbind clears the field and the
 * listener, and throws if it is called a second time.
 */
package com.dorbelia.mvp.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MarketFollowFragment_ViewBinding implements Unbinder {
  private MarketFollowFragment target;

  /**
   * Remembered so unbind can remove the click listener and drop the view's reference to the
   * fragment.
   */
  private View searchClickView;

  @UiThread
  public MarketFollowFragment_ViewBinding(final MarketFollowFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_market_search, "field 'mSearchLayout' and method 'searchChip'");
    target.mSearchLayout = Utils.castView(view, R.id.ll_market_search, "field 'mSearchLayout'", LinearLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchChip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFollowFragment target = this.target;
    // Nulling target first means any later unbind fails fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
