/*
 * Sets, changes or resets the account password depending on the "type" argument: "set", "mod" or
 * "reset". initView picks the account identifier, initListener shows the matching rows and button
 * label, and resetPassword checks the inputs before calling one of three presenter methods. A
 * reset first needs a verification code. getCode asks the presenter for a captcha,
 * onVerifyUrlLoaded opens VerifyPopupActivity, and onActivityResult passes the returned ticket to
 * sendVerifyCode. onVCodeSent then stores the key that resetPassword sends with the code.
 * countdownHandler runs the resend button's 40-second countdown, started by onVCodeSending and cut
 * short by onVCodeSendFailed.
 */
package com.dorbelia.mvp.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.login.activity.LoginActivity;
import com.dorbelia.mvp.main.activity.VerifyPopupActivity;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.presenter.MinePresenter;
import com.dorbelia.utils.AccountManager;
import com.dorbelia.utils.LanguageUtil;

import java.util.Locale;

public class MineModPasswordFragment extends BaseFragment implements MineContract.MineModPasswordView {

    @BindView(R.id.tr_current_account)
    TableRow mCurrentAccountRow;
    @BindView(R.id.tv_current_account)
    TextView mCurrentAccountView;
    @BindView(R.id.tr_security_code)
    TableRow mSecurityCodeRow;
    @BindView(R.id.tr_old_password)
    TableRow mOldPasswordRow;
    @BindView(R.id.et_security_code)
    EditText mSecurityCodeView;
    @BindView(R.id.et_old_password)
    EditText mOldPasswordView;
    @BindView(R.id.et_new_password)
    EditText mNewPasswordView;
    @BindView(R.id.et_sure_password)
    EditText mSurePasswordView;
    @BindView(R.id.btn_reset_password)
    Button mResetPasswordBtn;
    @BindView(R.id.tv_send_code)
    TextView mNumberCode;

    private MineContract.MinePresenter presenter;
    /**
     * A Bundle without the "type" key yields null here; any value other than "set" or "reset" is
     * treated as a change that needs the old password.
     */
    private String operationType = "";//set,mod,reset
    /**
     * account holds the phone number or email chosen in initView; vcodeKey stays empty until
     * onVCodeSent.
     */
    private String account, vcodeKey = "";
    private int countdown = 40;
    /**
     * Decides whether the verification code is requested as "sms" or "email" in onActivityResult.
     */
    private boolean isPhoneAccount = true;
    // 1 starts the resend countdown, 2 ticks it, 3 and 4 reset the button
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Disabling the view blocks further taps on the send-code control until
                    // message 3 or 4 enables it again.
                    mNumberCode.setEnabled(false);
                    mNumberCode.setText("40s");
                    countdownHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    // Trace: message 1 shows "40s" and posts 2 at once, which decrements first and
                    // shows "39s" immediately. Later ticks come every 1000 ms down to "0s" about
                    // 39 seconds later, and message 3 then restores the resend text.
                    mNumberCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    if (countdown > 0) {
                        countdownHandler.sendEmptyMessageDelayed(2,1000);
                    } else {
                        countdownHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    countdown = 40;
                    mNumberCode.setText(getString(R.string.resend));
                    mNumberCode.setEnabled(true);
                    break;
                // Same reset as 3. onVCodeSendFailed clears pending ticks first, so none can
                // overwrite it.
                case 4:
                    countdown = 40;
                    mNumberCode.setText(getString(R.string.resend));
                    mNumberCode.setEnabled(true);
                    break;
            }
            return true;
        }
    });

    public static MineModPasswordFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MineModPasswordFragment instance = new MineModPasswordFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mod_password;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            operationType = getArguments().getString("type");
        }

        // A Chinese-language locale prefers the phone number, any other locale prefers the email,
        // and each falls back to the other when empty. isPhoneAccount is changed to match the
        // identifier actually used. Example: non-Chinese locale with empty email0 gives account =
        // phone number and isPhoneAccount = true.
        isPhoneAccount = LanguageUtil.isChinese(getContext());
        if (isPhoneAccount) {
            if (!TextUtils.isEmpty(MPApplication.account.getPhoneNumber())) {
                account = MPApplication.account.getPhoneNumber();
            } else {
                account = MPApplication.account.getEmail0();
                isPhoneAccount = false;
            }
        } else {
            if (!TextUtils.isEmpty(MPApplication.account.getEmail0())) {
                account = MPApplication.account.getEmail0();
            } else {
                account = MPApplication.account.getPhoneNumber();
                isPhoneAccount = true;
            }
        }
        presenter = new MinePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mCurrentAccountView.setText(account);
        // Only "mod" and "reset" reveal the old-password and security-code rows; their starting
        // visibility comes from the layout.
        if ("set".equals(operationType)) {
            mCurrentAccountRow.setVisibility(View.GONE);
            mResetPasswordBtn.setText(getString(R.string.settings_set_password));
        } else if ("mod".equals(operationType)) {
            mOldPasswordRow.setVisibility(View.VISIBLE);
            mResetPasswordBtn.setText(getString(R.string.settings_mod_password));
        } else if ("reset".equals(operationType)) {
            mSecurityCodeRow.setVisibility(View.VISIBLE);
            mResetPasswordBtn.setText(getString(R.string.settings_reset_password));
        }
    }

    @OnClick(R.id.btn_reset_password)
    public void resetPassword() {
        // All four fields are read whatever the mode, but each mode checks only what it uses.
        // "set" needs new and confirm, "reset" needs code, stored vcodeKey, new and confirm, and
        // any other mode needs old, new and confirm. The first failed check shows a toast and
        // returns before the equality test.
        final String security = mSecurityCodeView.getText().toString();
        final String old = mOldPasswordView.getText().toString();
        final String newStr = mNewPasswordView.getText().toString();
        final String sure = mSurePasswordView.getText().toString();

        if ("set".equals(operationType)) {
            if (TextUtils.isEmpty(newStr) || TextUtils.isEmpty(sure)) {
                ToastUtils.showShort(getString(R.string.mod_password_empty));
                return;
            }
        } else if ("reset".equals(operationType)) {
            if (TextUtils.isEmpty(security)) {
                ToastUtils.showShort(getString(R.string.mod_password_code_empty));
                return;
            }
            // vcodeKey is only assigned in onVCodeSent, so a reset needs that to have run
            // first.
            if (TextUtils.isEmpty(vcodeKey)) {
                ToastUtils.showShort(getString(R.string.vcode_key_not_empty));
                return;
            }
            if (TextUtils.isEmpty(newStr) || TextUtils.isEmpty(sure)) {
                ToastUtils.showShort(getString(R.string.mod_password_empty));
                return;
            }
        } else {
            if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newStr) || TextUtils.isEmpty(sure)) {
                ToastUtils.showShort(getString(R.string.mod_password_empty));
                return;
            }
        }

        // The comparison is exact, so "abc" and "abc " count as different.
        if (!newStr.equals(sure)) {
            ToastUtils.showShort(getString(R.string.mod_password_no_equals));
            return;
        }

        if ("set".equals(operationType)) {
            presenter.setPassword(newStr);
        } else if ("reset".equals(operationType)) {
            // The typed code is sent together with the vcodeKey stored by onVCodeSent and the
            // identifier chosen in initView.
            presenter.resetPassword(account, vcodeKey, security, newStr);
        } else {
            presenter.changePassword(old, newStr);
        }
    }

    @OnClick(R.id.tv_send_code)
    public void getCode() {
        // The send-code view is disabled only later, when onVCodeSending starts the countdown, not
        // by this call.
        presenter.requestCaptcha();
    }

    @Override
    public void onVerifyUrlLoaded(String url) {
        Intent intent = new Intent(getContext(), VerifyPopupActivity.class);
        intent.putExtra("jsurl", url);
        // Request code 1001 is matched in onActivityResult; url is passed as the "jsurl" extra.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onPasswordChanged() {
        // Only a reset logs out and opens the login screen; set and change just show a toast. The
        // host activity is finished in every case.
        if ("reset".equals(operationType)) {
            ToastUtils.showShort(getString(R.string.mod_password_reset_success));
            AccountManager.logout(getActivity());
            LoginActivity.launch(getContext());
        } else {
            ToastUtils.showShort(getString(R.string.mod_password_success));
        }
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing every pending message stops countdown ticks from touching mNumberCode after the
        // views are gone. Nulling the field turns onVCodeSending and onVCodeSendFailed into no-ops
        // for results that arrive later.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    public void onVCodeSent(String vcodeKey) {
        ToastUtils.showShort(getString(R.string.vcode_get_success));
        // A non-empty key here is the precondition resetPassword checks in reset mode.
        this.vcodeKey = vcodeKey;
    }

    @Override
    public void showVerifyProgress(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for request 1001, including a cancel, only shows
        // validation_fails. An OK result with no data Intent sends nothing.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String ticket = data.getStringExtra("ticket");
                    final String type = isPhoneAccount ? "sms" : "email";
                    presenter.sendVerifyCode(account, ticket, type);
                }
            } else {
                ToastUtils.showShort(getString(R.string.validation_fails));
            }
        }
    }

    @Override
    public void onVCodeSending() {
        if (countdownHandler != null) {
            // Message 1 starts the countdown traced in the handler.
            countdownHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onVCodeSendFailed() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler.sendEmptyMessage(4);
        }
    }
}
