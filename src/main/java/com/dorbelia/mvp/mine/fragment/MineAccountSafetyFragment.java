/*
 * Account safety menu offering set, change and reset password, each opening
 * MineModPasswordActivity with the matching mode string. The set-password row is hidden when the
 * logged-in user already has a password.
 */
package com.dorbelia.mvp.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.mine.activity.MineModPasswordActivity;

public class MineAccountSafetyFragment extends BaseFragment {

    @BindView(R.id.rl_set_password)
    RelativeLayout mSetPasswordLayout;

    public static MineAccountSafetyFragment newInstance() {
        Bundle bundle = new Bundle();
        MineAccountSafetyFragment fragment = new MineAccountSafetyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Reads the global MPApplication.account, which must hold a user by now; the row's
        // visibility is set only here, not refreshed later.
        if (MPApplication.account.getUser().isSetPwd()) {
            mSetPasswordLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_set_password)
    public void setPassword() {
        // The mode strings must match those MineModPasswordActivity tests for, or the screen opens
        // with an empty title.
        MineModPasswordActivity.start(getActivity(), "set");
    }

    @OnClick(R.id.rl_mod_password)
    public void modPassword() {
        MineModPasswordActivity.start(getActivity(), "mod");
    }

    @OnClick(R.id.rl_reset_password)
    public void resetPassword() {
        MineModPasswordActivity.start(getActivity(), "reset");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_safety;
    }
}
