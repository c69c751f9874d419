/*
 * Butter Knife binder for InquiryMakeSingleActivity. The constructor fills the activity's four
 * view fields from source and attaches click listeners to the button and the back icon that call
 * inquiry() and back(). It keeps both clicked views so unbind() can detach their listeners after
 * nulling the activity's fields; a second unbind() throws.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquiryMakeSingleActivity_ViewBinding implements Unbinder {
  private InquiryMakeSingleActivity target;

  private View quickInquiryView;

  private View backView;

  @UiThread
  public InquiryMakeSingleActivity_ViewBinding(final InquiryMakeSingleActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.et_part_no, "field 'mPartNoView'", AppCompatAutoCompleteTextView.class);
    target.mChipInfoView = Utils.findRequiredViewAsType(source, R.id.tv_package_brand, "field 'mChipInfoView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'mQuantityView'", EditText.class);
    // One lookup serves as both the button field and the click target.
    view = Utils.findRequiredView(source, R.id.btn_quick_inquiry, "field 'mInquiryButton' and method 'inquiry'");
    target.mInquiryButton = Utils.castView(view, R.id.btn_quick_inquiry, "field 'mInquiryButton'", AppCompatButton.class);
    quickInquiryView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not call
    // inquiry() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'back'");
    backView = view;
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
    InquiryMakeSingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPartNoView = null;
    target.mChipInfoView = null;
    target.mQuantityView = null;
    target.mInquiryButton = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // target.
    quickInquiryView.setOnClickListener(null);
    quickInquiryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
