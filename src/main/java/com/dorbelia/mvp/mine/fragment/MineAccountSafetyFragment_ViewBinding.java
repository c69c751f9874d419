/*
 * Connects the account safety fragment to its layout: the set-password row is both stored in
 * mSetPasswordLayout and given a click handler, while the change and reset rows only get handlers.
 * Each click listener is debounced, and every row is kept so unbind can detach its listener. Any
 * missing row, or a set-password row that is not a RelativeLayout, makes the constructor throw.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MineAccountSafetyFragment_ViewBinding implements Unbinder {
  private MineAccountSafetyFragment target;

  private View setPasswordView;

  private View modPasswordView;

  private View resetPasswordView;

  @UiThread
  public MineAccountSafetyFragment_ViewBinding(final MineAccountSafetyFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method and appears in the exception
    // message if the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_set_password, "field 'mSetPasswordLayout' and method 'setPassword'");
    target.mSetPasswordLayout = Utils.castView(view, R.id.rl_set_password, "field 'mSetPasswordLayout'", RelativeLayout.class);
    setPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassword();
      }
    });
    modPasswordView = Utils.findRequiredView(source, R.id.rl_mod_password, "method 'modPassword'");
    view = modPasswordView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modPassword();
      }
    });
    resetPasswordView = Utils.findRequiredView(source, R.id.rl_reset_password, "method 'resetPassword'");
    view = resetPasswordView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineAccountSafetyFragment target = this.target;
    // Clearing target first means a repeated unbind fails here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no reference to the row, so code in the fragment must not
    // touch mSetPasswordLayout once unbound.
    target.mSetPasswordLayout = null;

    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
    modPasswordView.setOnClickListener(null);
    modPasswordView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
