/*
 * Code login screen where the user requests a code by SMS, voice or email. A verify popup returns
 * a ticket, which is sent along with the chosen channel, and login then uses the account, the
 * typed code and the token reported by onCodeSent. A main-thread Handler runs the resend countdown
 * as a chain of messages. isVoiceRequest records which button started the request so the popup
 * result can pick the channel. On success it opens the main screen and finishes.
 */
package com.dorbelia.mvp.login.activity;

import android.content.Context;
import android.content.Intent;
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

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.presenter.LoginPresenter;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.main.activity.VerifyPopupActivity;
import com.dorbelia.utils.LanguageUtil;
import com.dorbelia.utils.RelevanceUtil;

import java.util.Locale;

public class LoginCodeActivity extends BaseActivity implements LoginContract.LoginCodeView {

    @BindView(R.id.et_account_name) EditText mAccount;
    @BindView(R.id.et_login_code) EditText mCode;
    @BindView(R.id.tv_send_code) TextView mNumCode;
    @BindView(R.id.tv_send_vcode) TextView mVoiceCode;
    @BindView(R.id.btn_code_login) TextView mCodeLogin;

    private LoginContract.LoginPresenter presenter;
    /**
     * True only for a Chinese locale, as set in onCreate. It gates the voice button handling and
     * selects sms or voice instead of email as the channel.
     */
    private boolean voiceEnabled = true;
    private boolean isVoiceRequest = false;
    /**
     * Seconds left. The value is decremented before display and reset to 40 whenever the countdown
     * finishes or is stopped.
     */
    private int countdownSeconds = 40;
    /**
     * Null until onCodeSent stores a token; codeLogin passes whatever value is held at that
     * moment.
     */
    private String verifyToken;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 disables the buttons and starts ticking, 2 is one tick that reposts itself
            // a second later, 3 ends the countdown and 4 handles an outside stop. Example: after
            // 1, the first 2 runs at once and shows "39s", then one tick per second counts down to
            // "0s", which posts 3.
            switch (msg.what) {
                case 1: // start countdown
                    mNumCode.setEnabled(false);
                    mNumCode.setText("40s");
                    mNumCode.setTextColor(getResources().getColor(R.color.text_color_gray));
                    if (voiceEnabled) {
                        mVoiceCode.setEnabled(false);
                    }
                    handler.sendEmptyMessage(2);
                    break;
                case 2: // in countdown
                    mNumCode.setText(String.format(Locale.getDefault(), "%ds", --countdownSeconds));
                    if (countdownSeconds > 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3: // countdown finish
                    countdownSeconds = 40;
                    mNumCode.setText(getString(R.string.resend));
                    mNumCode.setTextColor(getResources().getColor(R.color.text_color_theme));
                    mNumCode.setEnabled(true);
                    if (voiceEnabled) {
                        mVoiceCode.setEnabled(true);
                        // Only a natural finish makes the voice button visible; a stop through
                        // message 4 only re-enables it.
                        mVoiceCode.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4: // countdown stop
                    countdownSeconds = 40;
                    mNumCode.setText(getString(R.string.resend));
                    mNumCode.setTextColor(getResources().getColor(R.color.text_color_theme));
                    mNumCode.setEnabled(true);
                    if (voiceEnabled) {
                        mVoiceCode.setEnabled(true);
                    }
                    break;
            }
            return true;
        }
    });

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginCodeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);
        voiceEnabled = LanguageUtil.isChinese(this);
        presenter = new LoginPresenter(this);
        RelevanceUtil.create().bind(mCodeLogin, mAccount, mCode);
        String account = SPUtils.getInstance("account").getString("account", "");
        mAccount.setText(account);
        mAccount.setSelection(account.length());
    }

    @OnClick(R.id.tv_send_code)
    public void getNumberCode() {
        // Set before validation so onActivityResult can choose sms rather than voice.
        isVoiceRequest = false;
        if (TextUtils.isEmpty(mAccount.getText().toString())) {
            ToastUtils.showShort(getString(R.string.account_not_empty));
        } else {
            presenter.requestCode();
        }
    }

    @OnClick(R.id.tv_send_vcode)
    public void getVoiceCode() {
        isVoiceRequest = true;
        if (TextUtils.isEmpty(mAccount.getText().toString())) {
            ToastUtils.showShort(getString(R.string.account_not_empty));
        } else {
            presenter.requestCode();
        }
    }

    @OnClick(R.id.btn_code_login)
    public void codeLogin() {
        // Sends the account and code exactly as typed, together with verifyToken, which stays null
        // until a code has been sent.
        presenter.loginWithCode(mAccount.getText().toString(), mCode.getText().toString(), verifyToken);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onCodeLoginSuccess() {
        MainActivity.start(this);
        finish();
    }

    @Override
    public void startCountdown() {
        // The null check covers calls that arrive after onDestroy has cleared the handler.
        if (handler != null) handler.sendEmptyMessage(1);
    }

    @Override
    public void stopCountdown() {
        if (handler != null) {
            // Pending ticks are removed first so a queued message 2 cannot keep counting after
            // message 4 resets the state.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void showVerifyPopup(String url) {
        Intent intent = new Intent(this, VerifyPopupActivity.class);
        intent.putExtra("jsurl", url);
        // Request code 1001 is matched in onActivityResult to receive the ticket.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onCodeSent(String verifyToken) {
        ToastUtils.showShort(getString(R.string.vcode_get_success));
        this.verifyToken = verifyToken;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued messages stops delayed ticks from touching views after the screen is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // A successful result without data sends nothing and shows no toast.
                if (data != null) {
                    String ticket = data.getStringExtra("ticket");
                    // Example: with a Chinese locale, the voice button gives "voice" and the SMS
                    // button gives "sms"; any other locale gives "email" whichever button was
                    // pressed.
                    String channel = voiceEnabled ? !isVoiceRequest ? "sms" : "voice" : "email";
                    presenter.sendCodeWithTicket(mAccount.getText().toString(), ticket, channel);
                }
            } else {
                ToastUtils.showShort(getString(R.string.validation_fails));
            }
        }
    }
}
