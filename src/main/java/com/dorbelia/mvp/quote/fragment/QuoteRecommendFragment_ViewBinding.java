/*
 * Binds QuoteRecommendFragment's part-number header and recommendation list by id; unbind nulls
 * both and throws if it runs a second time.
 */
package com.dorbelia.mvp.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QuoteRecommendFragment_ViewBinding implements Unbinder {
  private QuoteRecommendFragment target;

  @UiThread
  public QuoteRecommendFragment_ViewBinding(QuoteRecommendFragment target, View source) {
    this.target = target;

    target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_quote, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteRecommendFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears the fragment's references to the header and list once the view is gone.
    target.mPartNoView = null;
    target.mRecyclerView = null;
  }
}
