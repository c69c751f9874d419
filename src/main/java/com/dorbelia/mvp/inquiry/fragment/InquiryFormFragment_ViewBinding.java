/*
 * Connects InquiryFormFragment to its layout with ButterKnife. The constructor finds the table and
 * both spinners by id, stores them in the fragment's fields and routes clicks on the confirm
 * button to sure(); unbind undoes both.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.dorbelia.R;

public class InquiryFormFragment_ViewBinding implements Unbinder {
  private InquiryFormFragment target;

  private View sureView;

  @UiThread
  public InquiryFormFragment_ViewBinding(final InquiryFormFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.mSmartTable = Utils.findRequiredViewAsType(source, R.id.smart_table, "field 'mSmartTable'", SmartTable.class);
    target.mSpinnerPartNo = Utils.findRequiredViewAsType(source, R.id.spinner_part_no, "field 'mSpinnerPartNo'", AppCompatSpinner.class);
    target.mSpinnerQuantity = Utils.findRequiredViewAsType(source, R.id.spinner_quantity, "field 'mSpinnerQuantity'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    sureView = view;
    // DebouncingOnClickListener filters out clicks that follow each other too quickly, so rapid
    // repeated taps do not each call sure().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryFormFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTable = null;
    target.mSpinnerPartNo = null;
    target.mSpinnerQuantity = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
