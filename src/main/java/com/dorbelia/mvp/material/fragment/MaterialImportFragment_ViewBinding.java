/*
 * Connects the import button of MaterialImportFragment's layout to importMaterial and detaches it
 * in unbind. No view fields are assigned, so only the click listener needs undoing.
 */
package com.dorbelia.mvp.material.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MaterialImportFragment_ViewBinding implements Unbinder {
  private MaterialImportFragment target;

  /**
   * Kept only so unbind can clear its listener.
   */
  private View importView;

  @UiThread
  public MaterialImportFragment_ViewBinding(final MaterialImportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_import, "method 'importMaterial'");
    importView = view;
    // The debouncing listener suppresses rapid repeat taps before calling importMaterial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.importMaterial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, and the listener is detached only after the target reference has
    // been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    importView.setOnClickListener(null);
    importView = null;
  }
}
