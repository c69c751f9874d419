/*
 * Connects QAExtractHistoryFragment's two view fields to the views with matching ids under the
 * given root, and clears them again in unbind.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QAExtractHistoryFragment_ViewBinding implements Unbinder {
  private QAExtractHistoryFragment target;

  @UiThread
  public QAExtractHistoryFragment_ViewBinding(QAExtractHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAExtractHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
