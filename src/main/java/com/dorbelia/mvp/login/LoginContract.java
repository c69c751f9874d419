/*
 * Declares the presenter and view interfaces for the login, code-login, registration and reset
 * screens. Activities call presenter methods with user input, and presenters report results back
 * through the view callbacks. The reset pair declares no methods.
 */
package com.dorbelia.mvp.login;

import com.dorbelia.mvp.BaseView;

import java.io.File;
import java.util.Map;

public class LoginContract {

    public interface RegisterPresenter {
        void requestCode();

        void uploadAvatar(File file);

        void sendCodeWithTicket(String account, String ticket, String channel);

        void submitInfo(final Map<String, Object> params);

        void registerWithCode(String account, String password, String code, String verifyToken);
    }


    public interface RegisterFinishView extends BaseView {
        void onAvatarUploaded(String url);

        void dismissLoading();

        void onRegisterSuccess();

        void onAvatarUploadFailed();
    }

    public interface RegisterView extends BaseView {
        void showVerifyPopup(String url);

        void onCodeSent(String verifyToken);

        void stopCountdown();

        void startCountdown();

        void onRegistered();
    }

    /**
     * Both login screens use this interface. LoginCodeActivity passes the ticket from its verify
     * popup to sendCodeWithTicket, then hands the token it received in onCodeSent to
     * loginWithCode.
     */
    public interface LoginPresenter {

        void requestCode();

        void loginWithWeChat(String code);

        void loginWithPassword(String account, String password);

        void loginWithCode(String account, String code, String verifyToken);

        void sendCodeWithTicket(String account, String ticket, String channel);
    }


    public interface LoginView extends BaseView {
        void onLoginSuccess();
    }

    /**
     * The view must keep the token from onCodeSent because loginWithCode needs it; startCountdown
     * and stopCountdown drive the resend timer.
     */
    public interface LoginCodeView extends BaseView {
        void showVerifyPopup(String url);

        void onCodeSent(String verifyToken);

        void onCodeLoginSuccess();

        void stopCountdown();

        void startCountdown();
    }

    public interface ResetPresenter {
    }


    public interface ResetView extends BaseView {
    }
}
