/*
 * Butter Knife Unbinder for MarketChipDataActivity. The constructor looks up each view by id
 * inside source, assigns it to the activity's fields, and attaches debouncing click listeners: one
 * calls clearHistory for the clear-history text, and the others call back for both the back icon
 * and the cancel text. It keeps the three clicked views so unbind can remove their listeners.
 * unbind works only once: it nulls the activity's view fields and the listener references, and a
 * second call throws IllegalStateException.
 */
package com.dorbelia.mvp.market.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dorbelia.R;

public class MarketChipDataActivity_ViewBinding implements Unbinder {
  private MarketChipDataActivity target;

  /**
   * Kept only so unbind can detach its listener; the same view is also assigned to
   * mClearHistoryView.
   */
  private View clearHistoryButton;

  private View backButton;

  private View cancelButton;

  @UiThread
  public MarketChipDataActivity_ViewBinding(final MarketChipDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different class; the quoted text names the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mSearchView'", AppCompatEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.cl_search_history, "field 'mHistoryLayout'", ConstraintLayout.class);
    // A single lookup serves both the field and the click handler, so the view is found once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'mClearHistoryView' and method 'clearHistory'");
    target.mClearHistoryView = Utils.castView(view, R.id.tv_clear_history, "field 'mClearHistoryView'", TextView.class);
    clearHistoryButton = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls clearHistory only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'mItemsLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'back'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketChipDataActivity target = this.target;
    // target is cleared first, so a second call fails here instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mHistoryLayout = null;
    target.mClearHistoryView = null;
    target.mItemsLayout = null;

    clearHistoryButton.setOnClickListener(null);
    clearHistoryButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
