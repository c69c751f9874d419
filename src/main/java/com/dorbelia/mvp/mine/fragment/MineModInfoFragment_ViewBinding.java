/*
 * Connects MineModInfoFragment to its inflated layout. The constructor looks up the five EditTexts
 * and the TagFlowLayout by id in the source view and stores them in the fragment's fields, and
 * unbind sets those fields back to null. findRequiredViewAsType throws, naming the field in its
 * message, when a view is missing or has another type.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MineModInfoFragment_ViewBinding implements Unbinder {
  private MineModInfoFragment target;

  @UiThread
  public MineModInfoFragment_ViewBinding(MineModInfoFragment target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mNameView'", EditText.class);
    target.mPositionView = Utils.findRequiredViewAsType(source, R.id.et_user_position, "field 'mPositionView'", EditText.class);
    target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.et_user_company, "field 'mCompanyView'", EditText.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'mEmailView'", EditText.class);
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.et_user_profile, "field 'mProfileView'", EditText.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineModInfoFragment target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mPositionView = null;
    target.mCompanyView = null;
    target.mEmailView = null;
    target.mProfileView = null;
    target.mTagLayout = null;
  }
}
