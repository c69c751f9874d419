/*
 * Connects QAExtractMoneyFragment's three view fields and sends taps on tv_all_extract to
 * allExtract and taps on btn_sure_extract to sureExtract. The taps go through
 * DebouncingOnClickListener, which ignores a second tap that follows too closely, so a double tap
 * cannot submit the same withdrawal twice. unbind clears the fields and removes both listeners. It
 * throws if it is called a second time.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QAExtractMoneyFragment_ViewBinding implements Unbinder {
  private QAExtractMoneyFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View allExtractView;
  private View sureExtractView;

  @UiThread
  public QAExtractMoneyFragment_ViewBinding(final QAExtractMoneyFragment target, View source) {
    this.target = target;

    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneView'", TextView.class);
    target.mCashOutView = Utils.findRequiredViewAsType(source, R.id.et_cash_out, "field 'mCashOutView'", AppCompatEditText.class);
    target.mCanExtractView = Utils.findRequiredViewAsType(source, R.id.tv_can_extract, "field 'mCanExtractView'", TextView.class);
    // findRequiredView throws if the id is missing; the quoted method name is used in that error
    // message.
    allExtractView = Utils.findRequiredView(source, R.id.tv_all_extract, "method 'allExtract'");
    allExtractView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.allExtract();
      }
    });
    sureExtractView = Utils.findRequiredView(source, R.id.btn_sure_extract, "method 'sureExtract'");
    sureExtractView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sureExtract();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QAExtractMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mPhoneView = null;
    target.mCashOutView = null;
    target.mCanExtractView = null;

    // Removing the listeners drops their reference to the fragment, so a later tap cannot call
    // into a fragment whose view fields are already null.
    allExtractView.setOnClickListener(null);
    allExtractView = null;
    sureExtractView.setOnClickListener(null);
    sureExtractView = null;
  }
}
