/*
 * Binds MarketChipSearchActivity's search box and result list from source by id, and wires both
 * the back icon and the cancel text to cancelSearch through debouncing listeners. unbind reverses
 * this once: it nulls the activity's fields, detaches both listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.dorbelia.mvp.market.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MarketChipSearchActivity_ViewBinding implements Unbinder {
  private MarketChipSearchActivity target;

  private View backButton;

  private View cancelButton;

  @UiThread
  public MarketChipSearchActivity_ViewBinding(final MarketChipSearchActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent or the view has the wrong class, and the quoted field
    // name appears in the message.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mSearchView'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'cancelSearch'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    // The cancel text gets its own listener instance but calls the same method as the back icon.
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'cancelSearch'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketChipSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;

    backButton.setOnClickListener(null);
    backButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
