/*
 * Connects LoginCodeActivity to its layout. Each view is looked up by id, and the account and code
 * inputs plus the three buttons are stored in the activity. The send-code, voice-code, login and
 * back views get click listeners that forward to the matching activity methods. The clickable
 * views are kept here so unbind can detach their listeners and clear every reference.
 */
package com.dorbelia.mvp.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  /**
   * Held only so unbind can remove their listeners; the back view has no field in the activity.
   */
  private View sendCodeView;
 private View voiceCodeView;
 private View codeLoginView;
 private View backView;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mAccount'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'mCode'", EditText.class);
    // The send-code view is both the mNumCode field and the getNumberCode click target, so one
    // lookup feeds both.
    View mSendCodeView = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mNumCode' and method 'getNumberCode'");
    target.mNumCode = Utils.castView(mSendCodeView, R.id.tv_send_code, "field 'mNumCode'", TextView.class);
    sendCodeView = mSendCodeView;
    sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNumberCode();
      }
    });
    View mVoiceCodeView = Utils.findRequiredView(source, R.id.tv_send_vcode, "field 'mVoiceCode' and method 'getVoiceCode'");
    target.mVoiceCode = Utils.castView(mVoiceCodeView, R.id.tv_send_vcode, "field 'mVoiceCode'", TextView.class);
    voiceCodeView = mVoiceCodeView;
    voiceCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCode();
      }
    });
    View mCodeLoginView = Utils.findRequiredView(source, R.id.btn_code_login, "field 'mCodeLogin' and method 'codeLogin'");
    target.mCodeLogin = Utils.castView(mCodeLoginView, R.id.btn_code_login, "field 'mCodeLogin'", TextView.class);
    codeLoginView = mCodeLoginView;
    codeLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeLogin();
      }
    });
    View mBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = mBackView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners detached so that neither the activity nor the anonymous
    // listeners, which capture it, keep the views alive.
    target.mAccount = null;
    target.mCode = null;
    target.mNumCode = null;
    target.mVoiceCode = null;
    target.mCodeLogin = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
