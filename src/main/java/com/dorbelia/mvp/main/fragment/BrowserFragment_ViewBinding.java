/*
 * ButterKnife view binding for BrowserFragment. The constructor finds the required web_container
 * view in source and assigns it to the fragment's mContainerLayout, and unbind clears that field
 * again. unbind works once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.dorbelia.mvp.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  @UiThread
  public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
    this.target = target;

    // The lookup throws if web_container is missing or is not a FrameLayout. The quoted field name
    // is what appears in that error message.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLayout = null;
  }
}
