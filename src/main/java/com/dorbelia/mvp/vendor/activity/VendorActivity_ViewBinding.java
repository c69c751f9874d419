/*
 * Binds VendorActivity's views to its fields by id and wires the back icon and the cancel-search
 * text to the activity's back(). The constructor fills the three fields and sets both listeners,
 * and unbind reverses that. A second unbind throws, because target is already null by then.
 */
package com.dorbelia.mvp.vendor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class VendorActivity_ViewBinding implements Unbinder {
  private VendorActivity target;

  private View ivBack;

  private View tvCancelSearch;

  @UiThread
  public VendorActivity_ViewBinding(final VendorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is of another
    // type; the quoted text names the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mSearchView'", AppCompatEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vendor_all, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vendor_search, "field 'mSearchRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'back'");
    tvCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VendorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mSearchRecyclerView = null;

    // The listeners are removed so the views no longer reach the activity through them.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvCancelSearch.setOnClickListener(null);
    tvCancelSearch = null;
  }
}
