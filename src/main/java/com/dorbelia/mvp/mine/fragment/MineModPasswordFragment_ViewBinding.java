/*
 * Wires MineModPasswordFragment to its layout. The constructor finds each bound view by id, stores
 * it in the fragment's fields, and attaches click listeners so the reset button calls
 * resetPassword and the send-code view calls getCode. The two clickable views are also kept in
 * this object so unbind can detach their listeners after clearing the fragment's fields.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MineModPasswordFragment_ViewBinding implements Unbinder {
  private MineModPasswordFragment target;

  /**
   * Held only so unbind can remove the click listeners after the fragment's own fields are
   * cleared.
   */
  private View resetButtonView;
  private View sendCodeView;

  @UiThread
  public MineModPasswordFragment_ViewBinding(final MineModPasswordFragment target, View source) {
    this.target = target;

    target.mCurrentAccountRow = Utils.findRequiredViewAsType(source, R.id.tr_current_account, "field 'mCurrentAccountRow'", TableRow.class);
    target.mCurrentAccountView = Utils.findRequiredViewAsType(source, R.id.tv_current_account, "field 'mCurrentAccountView'", TextView.class);
    target.mSecurityCodeRow = Utils.findRequiredViewAsType(source, R.id.tr_security_code, "field 'mSecurityCodeRow'", TableRow.class);
    target.mOldPasswordRow = Utils.findRequiredViewAsType(source, R.id.tr_old_password, "field 'mOldPasswordRow'", TableRow.class);
    target.mSecurityCodeView = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mSecurityCodeView'", EditText.class);
    target.mOldPasswordView = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPasswordView'", EditText.class);
    target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPasswordView'", EditText.class);
    target.mSurePasswordView = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'mSurePasswordView'", EditText.class);
    View view;
    // The lookup and the type check are separate steps so the same View serves as both the field
    // and the click source; either step throws with the description string when the view is
    // missing or has another type.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'mResetPasswordBtn' and method 'resetPassword'");
    target.mResetPasswordBtn = Utils.castView(view, R.id.btn_reset_password, "field 'mResetPasswordBtn'", Button.class);
    resetButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable runnable has run
    // on the main thread, so a quick double tap normally calls resetPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mNumberCode' and method 'getCode'");
    target.mNumberCode = Utils.castView(view, R.id.tv_send_code, "field 'mNumberCode'", TextView.class);
    sendCodeView = view;
    // Same debouncing for getCode; later taps are blocked by the countdown disabling mNumberCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineModPasswordFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on a fragment that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentAccountRow = null;
    target.mCurrentAccountView = null;
    target.mSecurityCodeRow = null;
    target.mOldPasswordRow = null;
    target.mSecurityCodeView = null;
    target.mOldPasswordView = null;
    target.mNewPasswordView = null;
    target.mSurePasswordView = null;
    target.mResetPasswordBtn = null;
    target.mNumberCode = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // reachable.
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
