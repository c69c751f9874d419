/*
 * Attaches InquirySingleFragment to its layout. The part-number box, package/brand line, quantity
 * box and quick-inquiry button are looked up by id into the fragment's fields, and debounced
 * clicks on the button call inquiry(). unbind reverses the binding and may run only once.
 */
package com.dorbelia.mvp.inquiry.fragment;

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

public class InquirySingleFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private InquirySingleFragment target;

  private View viewQuickInquiry;

  @UiThread
  public InquirySingleFragment_ViewBinding(final InquirySingleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view's type does not match, and the message
    // names the field.
    target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.et_part_no, "field 'mPartNoView'", AppCompatAutoCompleteTextView.class);
    target.mChipInfoView = Utils.findRequiredViewAsType(source, R.id.tv_package_brand, "field 'mChipInfoView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'mQuantityView'", EditText.class);
    // One view fills the mInquiryButton field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_quick_inquiry, "field 'mInquiryButton' and method 'inquiry'");
    target.mInquiryButton = Utils.castView(view, R.id.btn_quick_inquiry, "field 'mInquiryButton'", AppCompatButton.class);
    viewQuickInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inquiry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquirySingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a second unbind throws instead of touching
    // the fragment again.
    this.target = null;

    target.mPartNoView = null;
    target.mChipInfoView = null;
    target.mQuantityView = null;
    target.mInquiryButton = null;

    // Removing the listener drops its hold on the fragment.
    viewQuickInquiry.setOnClickListener(null);
    viewQuickInquiry = null;
  }
}
