/*
 * Binds the hide-phone switch of MinePrivacyFragment by id and sets that field to null on unbind.
 * A second unbind throws IllegalStateException because target is already null.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MinePrivacyFragment_ViewBinding implements Unbinder {

  private MinePrivacyFragment target;

  @UiThread public MinePrivacyFragment_ViewBinding(MinePrivacyFragment target, View source) {
    this.target = target;

    // Throws right away if the layout lacks switch_hide_phone or the view is not a SwitchCompat.
    target.mHidePhoneView =
        Utils.findRequiredViewAsType(source, R.id.switch_hide_phone, "field 'mHidePhoneView'", SwitchCompat.class);
  }

  @Override @CallSuper public void unbind() {
    MinePrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHidePhoneView = null;
  }
}
