/*
 * Shows and edits the user's notification settings: five switches for chat, push and SMS alerts,
 * plus a label saying whether the system lets the app post notifications. Stored values come from
 * the account held on MPApplication. Each tap sends a key and the switch's new state to a
 * MinePresenter, which reports a failure back through onNotificationSettingFailed so the switch
 * can be turned back. initListener reads the settings and presenter that initView sets, so
 * initView has to run first.
 */
package com.dorbelia.mvp.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.User;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.presenter.MinePresenter;
import com.dorbelia.utils.NotificationUtil;
import com.netease.nimlib.sdk.NIMClient;

public class MineNotificationFragment extends BaseFragment implements View.OnClickListener, MineContract.MineNotificationView {

  @BindView(R.id.tv_system_notification_status) TextView mNotificationStatusView;
  @BindView(R.id.switch_chat_notify) SwitchCompat mChatSwitchView;
  @BindView(R.id.switch_system_inquiry) SwitchCompat mSystemInquiryView;
  @BindView(R.id.switch_system_quote) SwitchCompat mSystemQuoteView;
  @BindView(R.id.switch_sms_inquiry) SwitchCompat mSmsInquiryView;
  @BindView(R.id.switch_sms_quote) SwitchCompat mSmsQuoteView;

  /**
   * Taken from MPApplication.account in initView and may be null; in that case the switches keep
   * their layout defaults.
   */
  private User.Settings settings;
  private MineContract.MinePresenter presenter;

  /**
   * The argument bundle carries nothing.
   */
  public static MineNotificationFragment newInstance() {
    Bundle args = new Bundle();
    MineNotificationFragment fragment = new MineNotificationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_setting_notification;
  }

  @Override protected void initView() {
    settings = MPApplication.account.getSettings();
    presenter = new MinePresenter(this);
  }

  @Override protected void initData() {

  }

  @Override protected void initListener() {
    // setChecked does not fire an OnClickListener. So loading the stored values here, and
    // reverting them in onNotificationSettingFailed, sends nothing to the presenter.
    if (settings != null) {
      mChatSwitchView.setChecked(settings.isNim());
      mSystemInquiryView.setChecked(settings.isPushNewInquiry());
      mSystemQuoteView.setChecked(settings.isPushNewQuote());
      mSmsInquiryView.setChecked(settings.isSmsNewInquiry());
      mSmsQuoteView.setChecked(settings.isSmsNewQuote());
    }
    mChatSwitchView.setOnClickListener(this);
    mSystemInquiryView.setOnClickListener(this);
    mSystemQuoteView.setOnClickListener(this);
    mSmsInquiryView.setOnClickListener(this);
    mSmsQuoteView.setOnClickListener(this);
  }

  /**
   * MineNotificationFragment_ViewBinding binds this to the rl_system_notification_settings row,
   * not to the status label.
   */
  @OnClick public void goSystemNotificationSettings() {
    NotificationUtil.openNotificationSettings(getContext());
  }

  /**
   * Refreshed on every start, so returning from the system screen opened by
   * goSystemNotificationSettings shows the current state.
   */
  @Override public void onStart() {
    super.onStart();
    if (NotificationUtil.isNotificationEnabled(getContext())) {
      mNotificationStatusView.setText(getString(R.string.turned_on));
    } else {
      mNotificationStatusView.setText(getString(R.string.closed));
    }
  }

  /**
   * Runs after the switch has toggled itself, so isChecked already holds the requested state; e.g.
   * tapping an off SMS quote switch sends ("sms_new_quote", true).
   */
  @Override public void onClick(View v) {
    // These defaults stay only if a view other than the five switches is clicked, and initListener
    // registers no other.
    boolean enabled = false;
    String key = "";
    switch (v.getId()) {
      case R.id.switch_chat_notify:
        key = "nim";
        enabled = mChatSwitchView.isChecked();
        // The chat setting is applied to the NIM client at once, before the presenter answers.
        // onNotificationSettingFailed applies the opposite value again.
        NIMClient.toggleNotification(enabled);
        break;
      case R.id.switch_system_inquiry:
        key = "push_new_inquiry";
        enabled = mSystemInquiryView.isChecked();
        break;
      case R.id.switch_system_quote:
        key = "push_new_quote";
        enabled = mSystemQuoteView.isChecked();
        break;
      case R.id.switch_sms_inquiry:
        key = "sms_new_inquiry";
        enabled = mSmsInquiryView.isChecked();
        break;
      case R.id.switch_sms_quote:
        key = "sms_new_quote";
        enabled = mSmsQuoteView.isChecked();
        break;
    }
    // The key strings set above must match the cases in onNotificationSettingFailed, or a failed
    // update leaves its switch in the new position.
    presenter.updateNotificationSetting(key, enabled);
  }

  // Puts the switch for the given key back to the opposite of the requested state
  @Override public void onNotificationSettingFailed(String key, boolean enabled) {
    // For example, a failed request for ("push_new_inquiry", true) sets that switch back to false.
    boolean invert = !enabled;
    switch (key) {
      case "nim":
        // The reply may arrive after unbind has set the bound fields to null, so each switch is
        // checked before it is touched.
        if (mChatSwitchView != null) {
          mChatSwitchView.setChecked(invert);
          NIMClient.toggleNotification(invert);
        }
        break;
      case "push_new_inquiry":
        if (mSystemInquiryView != null) {
          mSystemInquiryView.setChecked(invert);
        }
        break;
      case "push_new_quote":
        if (mSystemQuoteView != null) {
          mSystemQuoteView.setChecked(invert);
        }
        break;
      case "sms_new_inquiry":
        if (mSmsInquiryView != null) {
          mSmsInquiryView.setChecked(invert);
        }
        break;
      case "sms_new_quote":
        if (mSmsQuoteView != null) {
          mSmsQuoteView.setChecked(invert);
        }
        break;
    }
  }
}
