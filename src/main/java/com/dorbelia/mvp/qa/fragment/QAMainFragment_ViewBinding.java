/*
 * Connects QAMainFragment's indicator and pager fields to the views with matching ids, and clears
 * them in unbind. unbind throws if it is called a second time.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QAMainFragment_ViewBinding implements Unbinder {
  private QAMainFragment target;

  @UiThread
  public QAMainFragment_ViewBinding(QAMainFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.qa_magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.qa_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails on the check above.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
