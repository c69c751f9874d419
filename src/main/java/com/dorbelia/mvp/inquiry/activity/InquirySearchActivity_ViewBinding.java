/*
 * Connects InquirySearchActivity's bound fields and click methods to views under a given root. The
 * constructor looks up the keyword field, list and inquiry button by id, throwing if one is
 * missing or has the wrong type. It then attaches debounced click listeners that call goInquiry or
 * closeSearch. unbind reverses this by clearing the fields and listeners, and it can run only
 * once.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquirySearchActivity_ViewBinding implements Unbinder {
  private InquirySearchActivity target;

  private View inquiryView;

  private View backView;

  private View cancelSearchView;

  @UiThread
  public InquirySearchActivity_ViewBinding(final InquirySearchActivity target, View source) {
    this.target = target;

    View view;
    target.mKeywordView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mKeywordView'", AppCompatAutoCompleteTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRecyclerView'", RecyclerView.class);
    // tv_inquiry is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_inquiry, "field 'mInquiryView' and method 'goInquiry'");
    target.mInquiryView = Utils.castView(view, R.id.tv_inquiry, "field 'mInquiryView'", TextView.class);
    inquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInquiry();
      }
    });
    // The back icon and the cancel text both route to closeSearch.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'closeSearch'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'closeSearch'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquirySearchActivity target = this.target;
    // target is cleared below, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordView = null;
    target.mRecyclerView = null;
    target.mInquiryView = null;

    // Removing the listeners drops their references to the activity as well as the views.
    inquiryView.setOnClickListener(null);
    inquiryView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
