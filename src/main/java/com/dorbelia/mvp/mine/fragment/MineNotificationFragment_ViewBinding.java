/*
 * Connects MineNotificationFragment to its inflated layout. The constructor looks up six views by
 * id, stores them in the fragment's fields, and wires the notification-settings row to
 * goSystemNotificationSettings. unbind clears those fields and the row's listener, and may run
 * only once.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MineNotificationFragment_ViewBinding implements Unbinder {

  private MineNotificationFragment target;

  /**
   * Kept only so unbind can remove the click listener from the row.
   */
  private View systemNotificationSettingsView;

  @UiThread public MineNotificationFragment_ViewBinding(MineNotificationFragment target,
                                                        View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing from the layout or the view
    // has another type. A layout change therefore fails at once, not as a null later.
    target.mNotificationStatusView =
        Utils.findRequiredViewAsType(source, R.id.tv_system_notification_status, "field 'mNotificationStatusView'",
            TextView.class);
    target.mChatSwitchView =
        Utils.findRequiredViewAsType(source, R.id.switch_chat_notify, "field 'mChatSwitchView'", SwitchCompat.class);
    target.mSystemInquiryView =
        Utils.findRequiredViewAsType(source, R.id.switch_system_inquiry, "field 'mSystemInquiryView'",
            SwitchCompat.class);
    target.mSystemQuoteView =
        Utils.findRequiredViewAsType(source, R.id.switch_system_quote, "field 'mSystemQuoteView'", SwitchCompat.class);
    target.mSmsInquiryView =
        Utils.findRequiredViewAsType(source, R.id.switch_sms_inquiry, "field 'mSmsInquiryView'", SwitchCompat.class);
    target.mSmsQuoteView =
        Utils.findRequiredViewAsType(source, R.id.switch_sms_quote, "field 'mSmsQuoteView'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_system_notification_settings, "method 'goSystemNotificationSettings'");
    systemNotificationSettingsView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSystemNotificationSettings();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    MineNotificationFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationStatusView = null;
    target.mChatSwitchView = null;
    target.mSystemInquiryView = null;
    target.mSystemQuoteView = null;
    target.mSmsInquiryView = null;
    target.mSmsQuoteView = null;

    systemNotificationSettingsView.setOnClickListener(null);
    systemNotificationSettingsView = null;
  }
}
