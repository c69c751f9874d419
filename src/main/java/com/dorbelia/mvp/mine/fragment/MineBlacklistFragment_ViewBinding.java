/*
 * Connects the blacklist fragment's two rows to their click handlers. The constructor finds the
 * quote and inquiry rows under the given root view and attaches listeners that call
 * goQuoteBlacklist and goInquiryBlacklist. unbind detaches both listeners. Both lookups are
 * required, so a layout missing either id fails when the binding is built.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MineBlacklistFragment_ViewBinding implements Unbinder {
  private MineBlacklistFragment target;

  private View viewBlacklistInquiry;

  private View viewBlacklistQuote;

  @UiThread
  public MineBlacklistFragment_ViewBinding(final MineBlacklistFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_blacklist_quote, "method 'goQuoteBlacklist'");
    viewBlacklistQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goQuoteBlacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blacklist_inquiry, "method 'goInquiryBlacklist'");
    viewBlacklistInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInquiryBlacklist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null. The listeners below each hold the
    // constructor's target, so removing them is what lets the two views stop referencing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBlacklistQuote.setOnClickListener(null);
    viewBlacklistQuote = null;
    viewBlacklistInquiry.setOnClickListener(null);
    viewBlacklistInquiry = null;
  }
}
