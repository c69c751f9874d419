package com.dorbelia.mvp.mine;

import com.dorbelia.bean.User;
import com.dorbelia.mvp.BaseView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Groups the view interfaces of the mine screens with the presenter that drives them. Every view
 * extends BaseView.
 */
public class MineContract {
    public interface MineView extends BaseView {
        void showUserInfo(User user);

        void showCover(String cover);

        void onAvatarUploaded();

        void onAvatarUploadFailed();

        void onCoverUploadFailed();
    }

    public interface MineModUserInfoView extends BaseView {
        void onUserInfoSaved();

        void onUserInfoSaveFailed();
    }

    public interface MineModPasswordView extends BaseView {

        void onVerifyUrlLoaded(String url);

        void onVCodeSent(String key);

        void showVerifyProgress(String msg);

        void onPasswordChanged();

        void onVCodeSending();

        void onVCodeSendFailed();
    }

    public interface MineNotificationView extends BaseView {
        /**
         * The save of the setting named by key failed; enabled is the value that was asked for.
         */
        void onNotificationSettingFailed(String key, boolean enabled);
    }

    public interface MinePrivacyView extends BaseView {
        void onPrivacySettingFailed(boolean hide);
    }


    public interface BlacklistView extends BaseView {
        void showLoading(boolean shown);

        void showBlacklist(List<User> blacklist);

        /**
         * pos is a list position, not a user id.
         */
        void removeFromBlacklist(int pos);
    }

    public interface MinePresenter {
        /**
         * Asks for the URL of the verification page shown before a code is sent.
         */
        void requestCaptcha();

        void uploadAvatar(File avatar);

        /**
         * 更新用户基本信息
         * @param userInfo 需要更新的用户信息
         */
        void updateUserInfo(Map<String, Object> userInfo);

        /**
         * Sets a password on an account that has none.
         * @param password the new password
         */
        void setPassword(String password);

        void changePassword(String oldPassword, String newPassword);

        void sendVerifyCode(String account, String ticket, String type);

        /**
         * Resets the password with a code sent to the account.
         * @param account the phone number or email the code went to
         * @param key the key returned when the code was sent
         * @param code the code the user typed
         * @param newPassword the new password
         */
        void resetPassword(String account, String key,
                           String code, String newPassword);

        void removeFromBlacklist(String userId, String rejectType, int position);

        void updateNotificationSetting(String type, boolean enabled);

        void updatePrivacySetting(boolean hide);

        /**
         * 加载用户信息
         */
        void loadUserInfo();

        void uploadCoverImage(File file);

        /**
         * rejectType picks the list: "reject_quote" or "reject_inquiry".
         */
        void loadBlacklist(String rejectType);
    }
}
