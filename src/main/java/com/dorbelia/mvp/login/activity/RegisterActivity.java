/*
 * First registration screen: it collects an account, a password and a verification code, and hands
 * each step to a RegisterPresenter that reports back through the LoginContract.RegisterView
 * methods. Either code button calls requestCode. When the presenter calls showVerifyPopup, the
 * popup's result arrives in onActivityResult, which passes its ticket to sendCodeWithTicket.
 * onCodeSent then stores the key that register needs. A Handler drives the resend countdown,
 * started and stopped by the presenter through startCountdown and stopCountdown.
 */
package com.dorbelia.mvp.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.presenter.RegisterPresenter;
import com.dorbelia.mvp.main.activity.VerifyPopupActivity;
import com.dorbelia.utils.LanguageUtil;
import com.dorbelia.utils.RelevanceUtil;

import java.util.Locale;

public class RegisterActivity extends BaseActivity implements LoginContract.RegisterView {

    @BindView(R.id.et_register_account)
    EditText mAccount;
    @BindView(R.id.et_register_password)
    EditText mPassword;
    @BindView(R.id.et_register_code)
    EditText mCode;
    @BindView(R.id.tv_send_code)
    TextView mNumberCode;
    @BindView(R.id.tv_send_vcode)
    TextView mVoiceCode;
    @BindView(R.id.btn_register)
    TextView mRegisterBtn;
    /**
     * Read by the handler to decide whether the voice button follows the countdown, and by
     * onActivityResult to choose voice/sms or email; onCreate overwrites this default with
     * LanguageUtil.isChinese.
     */
    private boolean voiceEnabled = true;
    /**
     * True when the last code tap was the voice button; it is set before the empty-account check,
     * so a rejected tap still changes it.
     */
    private boolean voiceRequested = false;

    /**
     * Key delivered by onCodeSent; validateInput refuses to register while it is null or empty, so
     * a code must first be requested in this activity instance.
     */
    private String vcodeKey;
    /**
     * Seconds left; each tick decrements it before display, and cases 3 and 4 reset it to 40.
     */
    private int countdown = 40;
    // 1: start countdown, 2: tick, 3: countdown finished, 4: reset after a failed request
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The handler is built with the no-Looper constructor during activity creation, so
            // messages run on the main thread and may touch views directly; returning true marks
            // every message as handled.
            switch (message.what) {
                case 1:
                    mNumberCode.setEnabled(false);
                    mNumberCode.setText("40s");
                    mNumberCode.setTextColor(getResources().getColor(R.color.text_color_gray));
                    if (voiceEnabled) {
                        mVoiceCode.setEnabled(false);
                    }
                    // The first tick runs at once and shows 39s, so the 40s label is replaced
                    // immediately; from there, 39 one-second delays bring the label down to 0s.
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    mNumberCode.setText(String.format(Locale.getDefault(), "%ds",
                            --countdown));
                    // Example: at countdown 1 the next tick shows 0s, fails this test and posts
                    // case 3 with no delay.
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Resetting here lets the next case 1 start again from 40; unlike case 4, this
                    // branch also makes the voice button visible.
                    countdown = 40;
                    mNumberCode.setText(getString(R.string.resend));
                    mNumberCode.setTextColor(getResources().getColor(R.color.text_color_theme));
                    mNumberCode.setEnabled(true);
                    if (voiceEnabled) {
                        mVoiceCode.setEnabled(true);
                        mVoiceCode.setVisibility(View.VISIBLE);
                    }
                    break;
                // Case 4 is sent by stopCountdown after pending ticks are cleared, so the label
                // returns to "resend" mid-countdown.
                case 4:
                    countdown = 40;
                    mNumberCode.setText(getString(R.string.resend));
                    mNumberCode.setTextColor(getResources().getColor(R.color.text_color_theme));
                    mNumberCode.setEnabled(true);
                    if (voiceEnabled) {
                        mVoiceCode.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private LoginContract.RegisterPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);
        presenter = new RegisterPresenter(this);
        voiceEnabled = LanguageUtil.isChinese(this);
        RelevanceUtil.create().bind(mRegisterBtn, mAccount, mPassword, mCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.tv_send_code)
    public void getNumberCode() {
        voiceRequested = false;
        if (TextUtils.isEmpty(mAccount.getText().toString())) {
            ToastUtils.showShort(getString(R.string.account_not_empty));
            return;
        }
        // The code type is not passed here; onActivityResult later derives it from voiceRequested.
        presenter.requestCode();
    }

    @OnClick(R.id.tv_send_vcode)
    public void getVoiceCode() {
        voiceRequested = true;
        if (TextUtils.isEmpty(mAccount.getText().toString())) {
            ToastUtils.showShort(getString(R.string.account_not_empty));
            return;
        }
        presenter.requestCode();
    }

    @OnClick(R.id.btn_register)
    public void register() {
        if (!validateInput()) {
            return;
        }
        // vcodeKey pairs the typed code with the key from the most recent onCodeSent.
        presenter.registerWithCode(mAccount.getText().toString(), mPassword.getText().toString(),
            mCode.getText().toString(), vcodeKey);
    }

    @OnClick(R.id.tv_privacy_agreement)
    public void viewAgreement() {
        Uri webpage = Uri.parse("https://www.site.example/privacy.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void showVerifyPopup(String jsurl) {
        Intent intent = new Intent(this, VerifyPopupActivity.class);
        intent.putExtra("jsurl", jsurl);
        // 1001 is matched in onActivityResult, which reads the popup's "ticket" extra.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onCodeSent(String key) {
        ToastUtils.showShort(getString(R.string.vcode_get_success));
        // A later request replaces the key, so only the newest code's key is submitted.
        vcodeKey = key;
    }

    @Override
    public void onRegistered() {
        ToastUtils.showShort(getString(R.string.register_success));
        // finish removes this screen, so back from the next step does not return here.
        RegisterFinishActivity.start(this);
        finish();
    }

    @Override
    public void startCountdown() {
        // handler is null after onDestroy, so a presenter callback that arrives late does nothing.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void stopCountdown() {
        if (handler != null) {
            // Clearing every pending message first stops a queued tick from overwriting the reset
            // label or decrementing countdown again.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped before the field is nulled, because cases 1 and 2 post through
        // this field themselves.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Fields are checked in the order account, password, code, key, and only the first empty one
     * is reported.
     */
    private boolean validateInput() {
        final String account = mAccount.getText().toString();
        final String password = mPassword.getText().toString();
        final String code = mCode.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(getString(R.string.account_not_empty));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.password_not_empty));
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.vcode_not_empty));
            return false;
        }
        if (TextUtils.isEmpty(vcodeKey)) {
            ToastUtils.showShort(getString(R.string.vcode_key_not_empty));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 must match the request code used in showVerifyPopup.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result without data sends nothing and shows no toast.
                if (intent != null) {
                    String ticket = intent.getStringExtra("ticket");
                    final String vcodeType;
                    // Example: with voiceEnabled true and the voice button tapped last, the type
                    // is voice; with voiceEnabled false it is email whatever voiceRequested holds.
                    if (voiceEnabled) {
                        vcodeType = voiceRequested ? "voice" : "sms";
                    } else {
                        vcodeType = "email";
                    }
                    presenter.sendCodeWithTicket(mAccount.getText().toString(), ticket, vcodeType);
                }
            } else {
                ToastUtils.showShort(getString(R.string.validation_fails));
            }
        }
    }
}
