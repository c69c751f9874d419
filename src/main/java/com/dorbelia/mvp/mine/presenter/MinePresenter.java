/*
 * Sends the network requests behind several mine screens: profile edits, avatar and cover uploads,
 * password and verification-code flows, notification and privacy settings, and the blacklist. Each
 * constructor stores one view and leaves the other five null, so an instance may only be used for
 * the methods that report to that view. A method builds a JSON body from a map, or sends a GET,
 * and issues it with OkGo tagged by the view's context. Its NetCallback parses the body into a
 * Resp with Gson. Results go to the AccountManager cache, to the view and, for profile and avatar
 * changes, to a sticky EventBus event.
 */
package com.dorbelia.mvp.mine.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.User;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.event.AvatarRefreshEvent;
import com.dorbelia.event.UserInfoRefreshEvent;
import com.dorbelia.mvp.login.model.JSUrlModel;
import com.dorbelia.mvp.login.model.VCodeModel;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.utils.AccountManager;
import com.dorbelia.utils.PicCrop;
import com.netease.nimlib.sdk.NIMClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Function : 我的-Presenter
 */
public class MinePresenter implements MineContract.MinePresenter {

    /**
     * Used by uploadAvatar, uploadCoverImage and loadUserInfo.
     */
    private MineContract.MineView mineView;
    /**
     * Used only by updateUserInfo.
     */
    private MineContract.MineModUserInfoView modUserInfoView;
    /**
     * Used by requestCaptcha, sendVerifyCode, resetPassword, setPassword and changePassword.
     */
    private MineContract.MineModPasswordView modPasswordView;
    /**
     * Used only by updateNotificationSetting.
     */
    private MineContract.MineNotificationView notificationView;
    /**
     * Used only by updatePrivacySetting.
     */
    private MineContract.MinePrivacyView privacyView;
    /**
     * Used by loadBlacklist and removeFromBlacklist.
     */
    private MineContract.BlacklistView blacklistView;

    /**
     * 构造 MinePresenter
     * @param view    Mine view
     */
    public MinePresenter(MineContract.MineView view){mineView = view;}

    /**
     * Like the constructor above, each of these sets one view field. The argument's static type at
     * the call site picks which one.
     */
    public MinePresenter(MineContract.MineModUserInfoView modUserInfoView) {
        this.modUserInfoView = modUserInfoView;
    }

    public MinePresenter(MineContract.MineModPasswordView modPasswordView) {
        this.modPasswordView = modPasswordView;
    }


    public MinePresenter(MineContract.MineNotificationView notificationView) {
        this.notificationView = notificationView;
    }

    public MinePresenter(MineContract.MinePrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    public MinePresenter(MineContract.BlacklistView blacklistView) {
        this.blacklistView = blacklistView;
    }


    @Override
    public void updateUserInfo(Map<String, Object> postData) {

        // The caller's map becomes the request body as it stands, and its keys are the JSON field
        // names.
        JSONObject jsonObject = new JSONObject(postData);

        // Tagged with the view's context, which is the key OkGo uses to cancel requests by tag.
        OkGo.<String>post(ApiUrls.updateProfileUrl)
                .tag(modUserInfoView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(modUserInfoView.getContext()){

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Progress appears when the request starts and is hidden in onFinish.
                        modUserInfoView.showProgress(modUserInfoView.getContext().getString(R.string.mod_user_info_modifying));
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // a User inside Resp rather than a plain map.
                        Resp<User> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<User>>(){}.getType());
                        // Replaces the cached user first. The sticky event that follows reaches
                        // MineUserInfoFragment even if it registers only later, and then the view
                        // learns the save succeeded.
                        AccountManager.updateUser(resp.getData());
                        EventBus.getDefault().postSticky(new UserInfoRefreshEvent(resp.getData()));
                        modUserInfoView.onUserInfoSaved();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        modUserInfoView.onUserInfoSaveFailed();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish follows both success and error, so the progress is hidden
                        // whichever way the request ends.
                        super.onFinish();
                        modUserInfoView.hideProgress();
                    }
                });
    }

    /**
     * 上传头像
     *
     * @param avatarImageFile   头像文件
     */
    @Override
    public void uploadAvatar(File avatarImageFile) {

        // The file is decoded to a Bitmap and turned into bytes by PicCrop. When bytes is null, no
        // request is made and the view hears nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(avatarImageFile.getPath());
        byte[] bytes = PicCrop.bitmapToBytes(bitmap);
        if (bytes != null) {
            // The image bytes form the whole body, marked as image/jpeg, instead of a JSON object.
            OkGo.<String>post(ApiUrls.updateAvatarUrl)
                    .tag(mineView.getContext())
                    .upBytes(bytes, MediaType.parse("image/jpeg"))
                    .execute(new NetCallback(mineView.getContext()) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            mineView.showProgress(mineView.getContext().getString(R.string.mod_user_avatar_updating));
                        }

                        @Override
                        public void onSuccess(Response<String> responseS) {
                            super.onSuccess(responseS);
                            Resp<User> resp = new Gson().fromJson(responseS.body(),
                                    new TypeToken<Resp<User>>(){}.getType());
                            // Updates the cache first, then shows the success message, then posts
                            // a sticky AvatarRefreshEvent with the new avatar path, which
                            // MineUserInfoFragment loads into its avatar view.
                            AccountManager.updateUser(resp.getData());
                            mineView.onAvatarUploaded();
                            EventBus.getDefault().postSticky(new AvatarRefreshEvent(resp.getData().getAvatar()));
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mineView.onAvatarUploadFailed();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mineView.hideProgress();
                            // The bitmap is captured by this callback and freed here once the
                            // request ends. The isRecycled check keeps it from being freed twice.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    });
        }
    }

    /**
     * 上传头图
     *
     * @param userCoverFile 头图文件
     */
    @Override
    public void uploadCoverImage(File userCoverFile) {

        // Same flow as uploadAvatar, but sent to updateCoverUrl.
        Bitmap bitmap = BitmapFactory.decodeFile(userCoverFile.getPath());
        byte[] bytes = PicCrop.bitmapToBytes(bitmap);
        if (bytes != null) {
            OkGo.<String>post(ApiUrls.updateCoverUrl)
                    .tag(mineView.getContext())
                    .upBytes(bytes, MediaType.parse("image/jpeg"))
                    .execute(new NetCallback(mineView.getContext()) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Same progress flow as the avatar upload, with the cover's own
                            // message.
                            mineView.showProgress(mineView.getContext().getString(R.string.mod_user_cover_updating));
                        }

                        @Override
                        public void onSuccess(Response<String> responseS) {
                            super.onSuccess(responseS);
                            Resp<User> resp = new Gson().fromJson(responseS.body(),
                                    new TypeToken<Resp<User>>(){}.getType());
                            AccountManager.updateUser(resp.getData());
                            // Unlike the avatar flow, no event is posted; the new cover URL goes
                            // straight to the view through showCover.
                            mineView.showCover(resp.getData().getCover());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mineView.onCoverUploadFailed();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mineView.hideProgress();
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    });
        }
    }

    @Override
    public void requestCaptcha() {
        Map<String, Object> postData = new HashMap<>();
        // The same scene value, 3, is also sent by sendVerifyCode.
        postData.put("scene", 3);
        JSONObject jsonObject = new JSONObject(postData);

        // Only onStart and onSuccess are handled. The view shows a verification progress, then
        // gets the URL from the JSUrlModel response.
        OkGo.<String>post(ApiUrls.iframeQueryUrl)
                .tag(modPasswordView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(modPasswordView.getContext()){
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        modPasswordView.showVerifyProgress(modPasswordView.getContext().getString(R.string.request_verification));
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        Resp<JSUrlModel> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<JSUrlModel>>(){}.getType());
                        String url = resp.getData().getUrl();
                        modPasswordView.onVerifyUrlLoaded(url);
                    }
                });
    }

    @Override
    public void sendVerifyCode(String account, String ticket, String type) {
        // type ("sms" or "email") is not in the body; it goes into the URL through
        // ApiUrls.captchaSendUrl.
        Map<String, Object> postData = new HashMap<>();
        postData.put("account", account);
        postData.put("scene", 3);
        postData.put("ticket", ticket);
        JSONObject jsonObject = new JSONObject(postData);

        OkGo.<String>post(ApiUrls.captchaSendUrl(type))
                .tag(modPasswordView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(modPasswordView.getContext()){
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // onVCodeSending tells the view the send has begun, and success and error
                        // each have their own callback.
                        modPasswordView.onVCodeSending();
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        Resp<VCodeModel> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<VCodeModel>>(){}.getType());
                        // The VCodeModel key goes to the view. resetPassword takes a key argument,
                        // which it sends as captcha_key.
                        modPasswordView.onVCodeSent(resp.getData().getKey());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        modPasswordView.onVCodeSendFailed();
                    }
                });
    }

    @Override
    public void resetPassword(String account, String key, String code, String newPassword) {
        // Sends the account, the new password and the captcha key and code to resetPwdUrl. Only
        // success is reported, while hideProgress in onFinish runs for either outcome.
        Map<String, Object> postData = new HashMap<>();
        postData.put("account", account);
        postData.put("password", newPassword);
        postData.put("captcha_key", key);
        postData.put("captcha_code", code);
        JSONObject jsonObject = new JSONObject(postData);

        OkGo.<String>post(ApiUrls.resetPwdUrl)
                .tag(modPasswordView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(modPasswordView.getContext()){
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        modPasswordView.showProgress(modPasswordView.getContext().getString(R.string.mod_password_pd));
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        modPasswordView.onPasswordChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        modPasswordView.hideProgress();
                    }
                });
    }

    @Override
    public void setPassword(String newPassword) {
        // Sends only the new password to setPwdUrl; unlike changePassword, no old password goes
        // with it.
        Map<String, Object> postData = new HashMap<>();
        postData.put("password", newPassword);
        JSONObject jsonObject = new JSONObject(postData);

        OkGo.<String>post(ApiUrls.setPwdUrl)
                .tag(modPasswordView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(modPasswordView.getContext()){
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        modPasswordView.showProgress(modPasswordView.getContext().getString(R.string.mod_password_pd));
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        modPasswordView.onPasswordChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        modPasswordView.hideProgress();
                    }
                });
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        Map<String, Object> postData = new HashMap<>();
        // Here "password" carries the old password and "new_password" the new one, while
        // setPassword uses "password" for the new one. Changing "a" to "b" sends
        // {"password":"a","new_password":"b"}.
        postData.put("password", oldPassword);
        postData.put("new_password", newPassword);
        JSONObject jsonObject = new JSONObject(postData);

        OkGo.<String>post(ApiUrls.changePwdUrl)
                .tag(modPasswordView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(modPasswordView.getContext()){
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        modPasswordView.showProgress(modPasswordView.getContext().getString(R.string.mod_password_pd));
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        // All three password methods report success through the same
                        // onPasswordChanged and show the same progress text.
                        modPasswordView.onPasswordChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        modPasswordView.hideProgress();
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        // A GET of summaryUrl. The fetched user is shown, then cached, then its nim setting is
        // applied.
        OkGo.<String>get(ApiUrls.summaryUrl)
                .tag(mineView.getContext())
                .execute(new NetCallback(mineView.getContext()){

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        Resp<User> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<User>>(){}.getType());
                        mineView.showUserInfo(resp.getData());
                        AccountManager.updateUser(resp.getData());
                        // Applies the server's nim flag to the NIM SDK, turning its notifications
                        // on or off.
                        NIMClient.toggleNotification(resp.getData().getSettings().isNim());
                    }
                });
    }

    @Override
    public void updateNotificationSetting(String key, boolean isEnabled) {
        Map<String, Object> postData = new HashMap<>();
        // key becomes the JSON key itself: key "x" with true sends {"x": true}.
        postData.put(key, isEnabled);
        JSONObject jsonObject = new JSONObject(postData);

        // setMsgUrl also receives the privacy update below, and only the key in the body tells the
        // two apart.
        OkGo.<String>post(ApiUrls.setMsgUrl)
                .tag(notificationView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(notificationView.getContext()){
                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        Resp<User> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<User>>(){}.getType());
                        // Success only replaces the cached user, and the view is called only on
                        // error.
                        AccountManager.updateUser(resp.getData());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the view gets back the same key and the requested value.
                        notificationView.onNotificationSettingFailed(key, isEnabled);
                    }
                });

    }

    @Override
    public void updatePrivacySetting(boolean isEnabled) {
        Map<String, Object> postData = new HashMap<>();
        // isEnabled is sent as hide_phone_number. On failure the same value goes back to
        // onPrivacySettingFailed.
        postData.put("hide_phone_number", isEnabled);
        JSONObject jsonObject = new JSONObject(postData);

        OkGo.<String>post(ApiUrls.setMsgUrl)
                .tag(privacyView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(privacyView.getContext()){
                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        Resp<User> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<User>>(){}.getType());
                        // As with the notification setting, success only updates the cache and the
                        // view is not called.
                        AccountManager.updateUser(resp.getData());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        privacyView.onPrivacySettingFailed(isEnabled);
                    }
                });
    }

    @Override
    public void loadBlacklist(String rejectType) {
        // rejectType travels in the URL through ApiUrls.blUrl; there is no body.
        OkGo.<String>get(ApiUrls.blUrl(rejectType))
                .tag(blacklistView.getContext())
                .execute(new NetCallback(blacklistView.getContext()){
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // showLoading(true) here pairs with showLoading(false) in onFinish, which
                        // runs on success or error.
                        blacklistView.showLoading(true);
                    }

                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        // The TypeToken carries the User element type, so Gson builds a list of
                        // User, which goes to the view unchanged.
                        Resp<List<User>> resp = new Gson().fromJson(responseS.body(),
                                new TypeToken<Resp<List<User>>>(){}.getType());
                        blacklistView.showBlacklist(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        blacklistView.showLoading(false);
                    }
                });
    }

    @Override
    public void removeFromBlacklist(String userId, String rejectType, int position) {
        Map<String, Object> postData = new HashMap<>();
        // rejectType is sent as _t and userId as user_id to delBlUrl.
        postData.put("_t", rejectType);
        postData.put("user_id", userId);
        JSONObject jsonObject = new JSONObject(postData);
        OkGo.<String>post(ApiUrls.delBlUrl)
                .tag(blacklistView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(blacklistView.getContext()){
                    @Override
                    public void onSuccess(Response<String> responseS) {
                        super.onSuccess(responseS);
                        // No error callback is overridden, so after a failure the row stays in the
                        // view.
                        blacklistView.removeFromBlacklist(position);
                    }
                });
    }
}
