/*
 * Connects MaterialFragment's refresh layout, list and import click to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each view by id, and unbind clears
 * the fragment's fields and detaches the click listener.
 */
package com.dorbelia.mvp.material.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View importView;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the quoted text only goes into
    // that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_import, "method 'goImport'");
    importView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling
    // goImport.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goImport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, which is why MaterialFragment checks
    // mRefreshLayout before using it.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    importView.setOnClickListener(null);
    importView = null;
  }
}
