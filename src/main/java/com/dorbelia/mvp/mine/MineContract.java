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

        void showAvatar(String avatar);

        void tryLoadData();

        void loadData();

        void hideUserInfo();
    }

    public interface MineModUserInfoView extends BaseView {
        void onUserInfoSaved();

        void onUserInfoSaveFailed();
    }

    public interface MineModPasswordView extends BaseView {

        void showOldPasswordError(String error);

        void showNewPasswordError(String error);

        void showConfirmPasswordError(String error);

        void onPasswordChanged();

        void onPasswordChangeFailed();

        void hidePasswordDialog();
    }

    public interface MineNotificationView extends BaseView {
        /**
         * type selects which notification setting the enabled flag applies to.
         */
        void setNotificationEnabled(String type, boolean enabled);
    }

    public interface MinePrivacyView extends BaseView {
        void showPrivacySetting(boolean isPublic);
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
         * 加载用户信息
         */
        void loadUserInfo();

        void uploadAvatar(File avatar);

        /**
         * 更新用户基本信息
         * @param userInfo 需要更新的用户信息
         */
        void updateUserInfo(Map<String, Object> userInfo);

        /**
         * 更新用户昵称
         * @param nickname 昵称
         */
        void updateNickname(String nickname);

        void changePassword(String oldPassword, String newPassword);

        void updateAddress(String province, String city, String address);

        /**
         * 更新企业信息
         * @param name 公司名称
         * @param address 公司地址
         * @param phone 电话号码
         * @param website 网址
         */
        void updateCompanyInfo(String name, String address,
                               String phone, String website);

        void updateGender(String lastname, String firstname, int gender);

        void updateNotificationSetting(String type, boolean enabled);

        void updatePrivacySetting(boolean isPublic);

        void logout();

        void uploadCoverImage(File file);

        /**
         * Unlike the other presenter calls, this one takes the token explicitly as an argument.
         */
        void loadBlacklist(String token);
    }
}
