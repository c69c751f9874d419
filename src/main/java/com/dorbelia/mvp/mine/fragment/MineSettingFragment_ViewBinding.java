/*
 * Connects MineSettingFragment to its layout. The constructor finds three views the fragment keeps
 * as fields and ten clickable rows. Each row gets a debounced listener that calls one @OnClick
 * method of the fragment, and is also stored here so unbind can remove that listener. unbind
 * clears the fragment's fields and every listener, and a second call throws IllegalStateException.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MineSettingFragment_ViewBinding implements Unbinder {

  private MineSettingFragment target;

  /**
   * One field per clickable row, holding the view only so unbind can detach its listener.
   * checkUpdateView is the same view as the fragment's mCheckUpdateLayout.
   */
  private View checkUpdateView;
  private View userInfoView;
  private View setNotificationView;
  private View setPrivacyView;
  private View setBlacklistView;
  private View accountSafetyView;
  private View clearMaterialView;
  private View clearCacheView;
  private View aboutUsView;
  private View logoutView;

  @UiThread public MineSettingFragment_ViewBinding(MineSettingFragment target, View source) {
    this.target = target;

    View view;
    // rl_check_update is both a field and a click target, so it is found once with
    // findRequiredView and then cast instead of being looked up twice. The description string
    // names both uses, so an error message points at each.
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'mCheckUpdateLayout' and method 'checkUpdate'");
    // castView throws if the view is not a RelativeLayout, naming the field in the message.
    target.mCheckUpdateLayout = Utils.castView(view, R.id.rl_check_update, "field 'mCheckUpdateLayout'",
        RelativeLayout.class);
    checkUpdateView = view;
    // The debounced listener drops clicks that arrive in quick succession, so a double tap starts
    // one update check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    // These two labels are not click targets, so only the fragment's fields are set.
    target.mCacheSizeView = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSizeView'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    // From here on every row is a click target only, and the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'modUserInfo'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_notification, "method 'setNotification'");
    setNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_privacy, "method 'setPrivacy'");
    setPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_blacklist, "method 'setBlacklist'");
    setBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBlacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_safety, "method 'openAccountSafety'");
    accountSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAccountSafety();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_material, "method 'clearMaterial'");
    clearMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'aboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUs();
      }
    });
    // Tapping here only opens the confirmation dialog; the logout request waits for the positive
    // button.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'doLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogout();
      }
    });
  }

  /**
   * Each listener captures the fragment through the constructor's target parameter. Removing the
   * listeners therefore also drops the views' hold on the fragment.
   */
  @Override @CallSuper public void unbind() {
    MineSettingFragment target = this.target;
    // Guards against a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckUpdateLayout = null;
    target.mCacheSizeView = null;
    target.mVersionName = null;

    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    setNotificationView.setOnClickListener(null);
    setNotificationView = null;
    setPrivacyView.setOnClickListener(null);
    setPrivacyView = null;
    setBlacklistView.setOnClickListener(null);
    setBlacklistView = null;
    accountSafetyView.setOnClickListener(null);
    accountSafetyView = null;
    clearMaterialView.setOnClickListener(null);
    clearMaterialView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
