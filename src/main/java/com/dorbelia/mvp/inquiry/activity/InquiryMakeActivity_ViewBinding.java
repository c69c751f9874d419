/*
 * Butter Knife binder for InquiryMakeActivity. The constructor finds the indicator and pager views
 * in source and assigns them to the activity's fields, failing if either id is missing or of the
 * wrong type. unbind() nulls those fields and throws on a second call.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InquiryMakeActivity_ViewBinding implements Unbinder {
  private InquiryMakeActivity target;

  @UiThread
  public InquiryMakeActivity_ViewBinding(InquiryMakeActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryMakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
