/*
 * Password login screen that prefills the last saved account and checks that account and password
 * are non-empty before calling the presenter. It links to registration, password reset and code
 * login. WeChat login sends an auth request through the application's API object, and a code
 * arriving later as a sticky WXLoginEvent is forwarded to the presenter. On success it opens the
 * main screen and finishes itself.
 */
package com.dorbelia.mvp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.event.WXLoginEvent;
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.presenter.LoginPresenter;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.utils.RelevanceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.et_account_name) EditText mLoginName;
    @BindView(R.id.et_login_password) EditText mLoginPassword;
    @BindView(R.id.btn_login) TextView mLoginBtn;
    @BindView(R.id.tv_version) TextView mVersion;

    private LoginContract.LoginPresenter presenter;

    /**
     * Clears any existing task so this screen becomes the task root; onBackPressed relies on that
     * to send the app to the background instead of closing it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);
        presenter = new LoginPresenter(this);
        mVersion.setText("v2.1.3");
        // Reads the account from the "account" preferences file, getting an empty string if none
        // was stored, and places the cursor after its last character.
        String account = SPUtils.getInstance("account").getString("account", "");
        mLoginName.setText(account);
        mLoginName.setSelection(account.length());

        RelevanceUtil.create().bind(mLoginBtn, mLoginName, mLoginPassword);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only while the screen is visible. Because the subscriber is sticky, a
        // WXLoginEvent posted while the screen was stopped is still delivered at the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_go_register)
    public void goRegister() {
        RegisterActivity.start(this);
    }

    @OnCheckedChanged
    public void showOrHidePsd(CompoundButton button, boolean checked) {
        // Both branches move the cursor back to the end of the password after switching between
        // visible and masked input.
        if (checked) {
            mLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mLoginPassword.setSelection(mLoginPassword.getText().length());
        } else {
            mLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mLoginPassword.setSelection(mLoginPassword.getText().length());
        }
    }


    @OnClick(R.id.tv_find_password)
    public void goResetPassword() {
        ResetPasswordActivity.start(this);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        if (!validateInput())
            return;
        presenter.loginWithPassword(mLoginName.getText().toString(), mLoginPassword.getText().toString());
    }

    @OnClick(R.id.tv_code_login)
    public void goCodeLogin() {
        LoginCodeActivity.launch(this);
    }

    @OnClick(R.id.btn_wx_login)
    public void wxLogin() {
        IWXAPI api = MPApplication.getWxApi();
        // If the WeChat app is not installed, no request is sent and only a toast is shown.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "example_social_login";
            api.sendReq(req);
        } else {
            ToastUtils.showShort(getString(R.string.wechat_not_installed));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wxLoginEvent(WXLoginEvent event) {
        // The sticky event is removed first so it is not delivered again when the activity
        // re-registers in a later onStart.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loginWithWeChat(event.code);
    }


    @Override
    public void onLoginSuccess() {
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // At the task root, finishing would close the last screen, so the task is moved to the
        // background instead.
        if (isTaskRoot()) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks the account before the password, so with both empty only the account toast appears.
     * Returns true only when both fields are non-empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mLoginName.getText().toString())) {
            ToastUtils.showShort(getString(R.string.account_not_empty));
            return false;
        }
        if (TextUtils.isEmpty(mLoginPassword.getText().toString())) {
            ToastUtils.showShort(getString(R.string.password_not_empty));
            return false;
        }
        return true;
    }
}
