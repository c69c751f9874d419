/*
 * Wires the three about-us rows to the fragment's handlers: the constructor finds each row in the
 * inflated view, throwing if one is missing, and sets a debouncing click listener that calls
 * goWebsite, callPhone or viewAgreement. It keeps each row so unbind can remove the listeners,
 * drop the references and mark itself cleared.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MineAboutUsFragment_ViewBinding implements Unbinder {
  private MineAboutUsFragment target;

  /**
   * Kept only so unbind can detach this row's listener.
   */
  private View websiteView;

  private View phoneView;

  private View agreementView;

  @UiThread
  public MineAboutUsFragment_ViewBinding(final MineAboutUsFragment target, View source) {
    this.target = target;

    View view;
    websiteView = Utils.findRequiredView(source, R.id.rl_website, "method 'goWebsite'");
    view = websiteView;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWebsite();
      }
    });
    phoneView = Utils.findRequiredView(source, R.id.rl_phone_number, "method 'callPhone'");
    view = phoneView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    agreementView = Utils.findRequiredView(source, R.id.rl_agreement, "method 'viewAgreement'");
    view = agreementView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAgreement();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineAboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    websiteView.setOnClickListener(null);
    websiteView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
