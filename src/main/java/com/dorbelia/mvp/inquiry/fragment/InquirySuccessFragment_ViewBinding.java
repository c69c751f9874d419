/*
 * Connects InquirySuccessFragment to its layout. Four text views are looked up into the fragment's
 * fields, and the back-home, share and continue views each get a debounced click listener that
 * calls the matching method. Those three views are not fields of the fragment, so the binding
 * keeps them itself to detach the listeners in unbind, which throws on a second call.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquirySuccessFragment_ViewBinding implements Unbinder {
  private InquirySuccessFragment target;

  /**
   * Kept only for unbind, since the fragment has no field for this view.
   */
  private View viewBackHome;

  private View viewShareInquiry;

  private View viewContinue;

  @UiThread
  public InquirySuccessFragment_ViewBinding(final InquirySuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
    target.mBrandView = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandView'", TextView.class);
    target.mPackageView = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
    // The message names only the method because no fragment field receives this view. A missing id
    // throws when binding.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'backHome'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_inquiry, "method 'shareInquiry'");
    viewShareInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareInquiry();
      }
    });
    // Each of the three views gets its own listener instance, so detaching one in unbind leaves
    // the others untouched until their own line.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'continueInquiry'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueInquiry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquirySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind hit the exception above.
    this.target = null;

    // Only the four text fields belong to the fragment; the three click views are held here and
    // released below.
    target.mPartNoView = null;
    target.mBrandView = null;
    target.mPackageView = null;
    target.mQuantityView = null;

    // All three listeners are removed, so none keeps the fragment reachable through its view.
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewShareInquiry.setOnClickListener(null);
    viewShareInquiry = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
