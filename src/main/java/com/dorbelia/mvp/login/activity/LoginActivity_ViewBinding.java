/*
 * Connects LoginActivity to its layout. The constructor looks up each view by id and stores the
 * input fields, login button and version label in the activity. It then attaches listeners that
 * forward clicks and the password checkbox change to the matching activity methods. The clickable
 * views are also kept here so unbind can detach their listeners and drop every reference. The
 * description strings passed to the lookups only name the field or method in the error raised when
 * an id is missing or has the wrong type.
 */
package com.dorbelia.mvp.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only for unbind, which needs them to remove the listeners; the checkbox, links and WeChat
   * button have no field in the activity.
   */
  private View loginBtnView;
 private View passwordCheckView;
 private View registerView;
 private View findPasswordView;
 private View codeLoginView;
 private View wxLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mLoginName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mLoginName'", EditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mLoginPassword'", EditText.class);
    // One lookup serves both the mLoginBtn field and the login click handler, so the view is found
    // once and then cast.
    View mLoginBtnView = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'login'");
    target.mLoginBtn = Utils.castView(mLoginBtnView, R.id.btn_login, "field 'mLoginBtn'", TextView.class);
    loginBtnView = mLoginBtnView;
    loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    // The checkbox is used only for its checked-change callback; the cast below assumes the layout
    // holds a checkable view under this id.
    View mPasswordCheckView = Utils.findRequiredView(source, R.id.cb_login_password, "method 'showOrHidePsd'");
    passwordCheckView = mPasswordCheckView;
    ((CompoundButton) mPasswordCheckView).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showOrHidePsd(p0, p1);
      }
    });
    View mRegisterView = Utils.findRequiredView(source, R.id.tv_go_register, "method 'goRegister'");
    registerView = mRegisterView;
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister();
      }
    });
    View mFindPasswordView = Utils.findRequiredView(source, R.id.tv_find_password, "method 'goResetPassword'");
    findPasswordView = mFindPasswordView;
    findPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goResetPassword();
      }
    });
    View mCodeLoginView = Utils.findRequiredView(source, R.id.tv_code_login, "method 'goCodeLogin'");
    codeLoginView = mCodeLoginView;
    codeLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCodeLogin();
      }
    });
    View mWxLoginView = Utils.findRequiredView(source, R.id.btn_wx_login, "method 'wxLogin'");
    wxLoginView = mWxLoginView;
    wxLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call clears the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginName = null;
    target.mLoginPassword = null;
    target.mLoginBtn = null;
    target.mVersion = null;

    // Listeners are detached before the references are nulled; the anonymous listeners capture the
    // activity, so leaving them on the views would keep it reachable.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    ((CompoundButton) passwordCheckView).setOnCheckedChangeListener(null);
    passwordCheckView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
