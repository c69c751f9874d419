/*
 * Connects InquiryMakeFragment to its layout. The constructor looks up each annotated view by id,
 * stores it in the fragment's fields and routes clicks on the quick-inquiry view to inquiry(), and
 * unbind later undoes all of this. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquiryMakeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private InquiryMakeFragment target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View viewQuickInquiry;

  @UiThread
  public InquiryMakeFragment_ViewBinding(final InquiryMakeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent from the
    // layout or the view has another type.
    target.mTypeGroup = Utils.findRequiredViewAsType(source, R.id.rg_inquiry_type, "field 'mTypeGroup'", RadioGroup.class);
    target.mInputPartNo = Utils.findRequiredViewAsType(source, R.id.et_part_no, "field 'mInputPartNo'", AppCompatAutoCompleteTextView.class);
    target.mInputQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'mInputQuantity'", EditText.class);
    target.mInputBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'mInputBrand'", EditText.class);
    target.mInputPackage = Utils.findRequiredViewAsType(source, R.id.et_package, "field 'mInputPackage'", EditText.class);
    target.mInputNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'mInputNotes'", EditText.class);
    // The same view serves as both the mButtonInquiry field and the click source for inquiry().
    view = Utils.findRequiredView(source, R.id.tv_quick_inquiry, "field 'mButtonInquiry' and method 'inquiry'");
    target.mButtonInquiry = Utils.castView(view, R.id.tv_quick_inquiry, "field 'mButtonInquiry'", TextView.class);
    viewQuickInquiry = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the task it
    // posts after the first one, so a fast double tap submits once.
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
    InquiryMakeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    // With the view fields set to null the fragment no longer refers to the released views, so
    // later fragment code must cope with these nulls.
    target.mTypeGroup = null;
    target.mInputPartNo = null;
    target.mInputQuantity = null;
    target.mInputBrand = null;
    target.mInputPackage = null;
    target.mInputNotes = null;
    target.mButtonInquiry = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewQuickInquiry.setOnClickListener(null);
    viewQuickInquiry = null;
  }
}
