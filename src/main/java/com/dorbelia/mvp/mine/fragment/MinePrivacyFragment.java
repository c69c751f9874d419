/*
 * Shows one switch that hides the user's phone number. Its state is loaded from the account's
 * stored settings, and each tap goes to a MinePresenter. If the presenter reports failure through
 * onPrivacySettingFailed, the switch is set back.
 */
package com.dorbelia.mvp.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;

import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.User;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.presenter.MinePresenter;

public class MinePrivacyFragment extends BaseFragment implements MineContract.MinePrivacyView {

  @BindView(R.id.switch_hide_phone) SwitchCompat mHidePhoneView;

  private User.Settings settings;
  private MineContract.MinePresenter presenter;

  public static MinePrivacyFragment newInstance() {
    Bundle args = new Bundle();
    MinePrivacyFragment fragment = new MinePrivacyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_setting_privacy;
  }

  @Override protected void initView() {
    // May be null; initListener then leaves the switch at its layout default.
    settings = MPApplication.account.getSettings();
    presenter = new MinePresenter(this);
  }

  @Override protected void initData() {

  }

  @Override protected void initListener() {
    if (settings != null) {
      mHidePhoneView.setChecked(settings.isHidePhoneNumber());
    }

    mHidePhoneView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // isChecked is read after the switch has toggled, so it is the requested value.
        presenter.updatePrivacySetting(mHidePhoneView.isChecked());
      }
    });
  }

  // Puts the switch back to the opposite of the requested state
  @Override public void onPrivacySettingFailed(boolean hide) {
    // The field is null once the view is unbound, so a late reply changes nothing.
    if (mHidePhoneView != null) {
      mHidePhoneView.setChecked(!hide);
    }
  }
}
