/*
 * Password-reset screen: it creates a ResetPresenter with itself as the view and binds the back
 * arrow to normal back handling.
 */
package com.dorbelia.mvp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.presenter.ResetPresenter;

public class ResetPasswordActivity extends BaseActivity implements LoginContract.ResetView {

    private LoginContract.ResetPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);
        // The presenter receives this activity as its LoginContract.ResetView.
        presenter = new ResetPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Routes the back arrow through onBackPressed, so it behaves exactly like the system back
        // key.
        onBackPressed();
    }
}
