/*
 * Runs sign-up against the server with OkGo and Gson, in the same shape as the sign-in presenter:
 * a JSON or byte body is posted, the Resp payload is parsed and the result goes to a view. Code
 * verification goes requestCode, then sendCodeWithTicket, then registerWithCode, which stores the
 * returned LoginModel as the session. After that, submitInfo and uploadAvatar store the User the
 * server returns through AccountManager.updateUser and post sticky EventBus events so other
 * screens can pick up the change.
 */
package com.dorbelia.mvp.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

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
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.model.JSUrlModel;
import com.dorbelia.mvp.login.model.LoginModel;
import com.dorbelia.mvp.login.model.VCodeModel;
import com.dorbelia.utils.AccountManager;
import com.dorbelia.utils.PicCrop;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Presenter for the registration screens. RegisterView backs requestCode, sendCodeWithTicket and
 * registerWithCode; RegisterFinishView backs submitInfo and uploadAvatar. Each constructor sets
 * only one of them, so calling a method meant for the other view throws a NullPointerException.
 */
public class RegisterPresenter implements LoginContract.RegisterPresenter {

    private LoginContract.RegisterView registerView;
    private LoginContract.RegisterFinishView registerFinishView;

    public RegisterPresenter(LoginContract.RegisterView registerView) {
        this.registerView = registerView;
    }

    public RegisterPresenter(LoginContract.RegisterFinishView registerFinishView) {
        this.registerFinishView = registerFinishView;
    }

    @Override
    public void requestCode() {
        Map<String, Object> params = new HashMap<>();
        // Scene 1 here and in sendCodeWithTicket; the login code flow uses 2.
        params.put("scene", 1);
        JSONObject jsonObject = new JSONObject(params);
        // Only onSuccess is overridden, so no progress dialog is shown while the verification URL
        // loads.
        OkGo.<String>post(ApiUrls.iframeQueryUrl)
                .tag(registerView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(registerView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<JSUrlModel>>() {
                        }.getType();
                        Resp<JSUrlModel> result = gson.fromJson(response.body(), type);
                        JSUrlModel jsUrlModel = result.getData();
                        // The reply's URL is shown to the user as a verification popup, whose
                        // ticket later goes to sendCodeWithTicket.
                        registerView.showVerifyPopup(jsUrlModel.getUrl());
                    }
                });
    }

    @Override
    public void sendCodeWithTicket(String account, String ticket, String channel) {
        // Body is {"account", "scene": 1, "ticket"}; the ticket comes from the verification step
        // that requestCode opens.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("scene", 1);
        params.put("ticket", ticket);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.captchaSendUrl(channel))
                .tag(registerView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(registerView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // As in the sign-in code flow, the countdown runs from the moment the
                        // request starts; the onError override below is the only place that stops
                        // it.
                        registerView.startCountdown();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<VCodeModel>>() {
                        }.getType();
                        Resp<VCodeModel> result = gson.fromJson(response.body(), type);
                        VCodeModel codeModel = result.getData();
                        // The returned key is handed to the view, which must pass it back as the
                        // key argument of registerWithCode.
                        registerView.onCodeSent(codeModel.getKey());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        registerView.stopCountdown();
                    }
                });
    }

    @Override
    public void registerWithCode(String account, String pwd, String code, String key) {
        // Sends account, password, and the captcha code with the key that was issued for it; the
        // server checks them together.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", pwd);
        params.put("captcha_code", code);
        params.put("captcha_key", key);
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(ApiUrls.signupUrl)
                .tag(registerView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(registerView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which OkGo calls after
                        // success or error.
                        registerView.showProgress(registerView.getContext().getString(R.string.dialog_content_register));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<LoginModel>>() {
                        }.getType();
                        // The anonymous TypeToken keeps the generic type Resp<LoginModel> so Gson
                        // builds a LoginModel for the data field.
                        Resp<LoginModel> result = gson.fromJson(response.body(), type);
                        LoginModel loginModel = result.getData();
                        // Registration signs the user in directly: the returned LoginModel is
                        // stored through login before onRegistered is called.
                        AccountManager.login(registerView.getContext(), loginModel);
                        // Only a "register" analytics event is sent, with no profile sign-in call;
                        // the label is "phone" when the user has a non-empty phone number,
                        // otherwise "email".
                        if (loginModel.getUserInfo() != null) {
                            if (!TextUtils.isEmpty(loginModel.getUserInfo().getPhoneNumber())) {
                                MobclickAgent.onEvent(registerView.getContext(), "register", "phone");
                            } else {
                                MobclickAgent.onEvent(registerView.getContext(), "register", "email");
                            }
                        }
                        registerView.onRegistered();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        registerView.hideProgress();
                    }
                });
    }


    @Override
    public void submitInfo(Map<String, Object> params) {
        // The caller chooses every field: each entry in params becomes one JSON field of the
        // profile update.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.updateProfileUrl)
                .tag(registerFinishView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(registerFinishView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        registerFinishView.showProgress(registerFinishView.getContext().getString(R.string.fill_in_user_info));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<User>>() {
                        }.getType();
                        final Resp<User> result = gson.fromJson(response.body(), type);
                        // The stored user is replaced first, then a sticky event carries the same
                        // User; as a sticky post, subscribers that register later still receive
                        // the latest one.
                        AccountManager.updateUser(result.getData());
                        EventBus.getDefault().postSticky(new UserInfoRefreshEvent(result.getData()));
                        // The view is told last, after the account store and subscribers already
                        // have the new profile.
                        registerFinishView.onRegisterSuccess();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On error both this call and hideProgress in onFinish run, so both
                        // loading indicators the view may show are closed.
                        registerFinishView.dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        registerFinishView.hideProgress();
                    }
                });
    }

    @Override
    public void uploadAvatar(File picFile) {
        // BitmapFactory.decodeFile returns null when the file is missing or is not a decodable
        // image.
        final Bitmap srcBitmap = BitmapFactory.decodeFile(picFile.getPath());
        byte[] bytes = PicCrop.bitmapToBytes(srcBitmap);
        // When no bytes are produced nothing is sent and no view callback runs, so the view gets
        // neither onAvatarUploaded nor onAvatarUploadFailed.
        if (bytes != null) {
            OkGo.<String>post(ApiUrls.updateAvatarUrl)
                    .tag(registerFinishView.getContext())
                    .upBytes(bytes, MediaType.parse("image/jpeg"))
                    .execute(new NetCallback(registerFinishView.getContext()) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            registerFinishView.showProgress(registerFinishView.getContext().getString(R.string.mod_user_avatar_updating));
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            Gson gson = new Gson();
                            Type type = new TypeToken<Resp<User>>() {
                            }.getType();
                            Resp<User> result = gson.fromJson(response.body(), type);
                            AccountManager.updateUser(result.getData());
                            // The avatar value comes from the User the server returns, not from
                            // the local file, so the view and the sticky AvatarRefreshEvent both
                            // show the server's copy.
                            registerFinishView.onAvatarUploaded(result.getData().getAvatar());
                            EventBus.getDefault().postSticky(new AvatarRefreshEvent(result.getData().getAvatar()));
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Tells the view the upload failed; the progress dialog is still
                            // closed by onFinish.
                            registerFinishView.onAvatarUploadFailed();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            registerFinishView.hideProgress();
                        }
                    });
        }

    }

}
