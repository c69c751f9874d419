/*
 * Drives the sign-in screens: each method builds a JSON body from a map, posts it with OkGo,
 * parses the reply with Gson into a Resp wrapper and passes the payload to a view. Password and
 * WeChat sign-in report to the LoginView, while requestCode, sendCodeWithTicket and loginWithCode
 * report to the LoginCodeView. Each constructor fills only one of these two fields, so a method
 * works only on a presenter built with the view it uses. Every successful sign-in hands the
 * returned LoginModel to AccountManager.login before the view is told. The code flow is meant to
 * run in order: requestCode gets a verification page URL, sendCodeWithTicket gets a key, and
 * loginWithCode sends a key back as captcha_key.
 */
package com.dorbelia.mvp.login.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.model.JSUrlModel;
import com.dorbelia.mvp.login.model.LoginModel;
import com.dorbelia.mvp.login.model.VCodeModel;
import com.dorbelia.utils.AccountManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter implements LoginContract.LoginPresenter {

    /**
     * Set only by the first constructor; read by loginWithPassword and loginWithWeChat.
     */
    private LoginContract.LoginView loginView;
    /**
     * Set only by the second constructor; read by loginWithCode, requestCode and
     * sendCodeWithTicket.
     */
    private LoginContract.LoginCodeView loginCodeView;

    public LoginPresenter(LoginContract.LoginView loginView) {
        this.loginView = loginView;
    }

    public LoginPresenter(LoginContract.LoginCodeView loginCodeView) {
        this.loginCodeView = loginCodeView;
    }

    @Override
    public void loginWithPassword(final String account, final String pwd) {
        // The body becomes {"account": account, "password": pwd}; JSONObject(Map) turns each map
        // entry into a JSON field.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", pwd);
        JSONObject jsonObject = new JSONObject(params);
        // The request is tagged with the view's Context, so OkGo can cancel every call made for
        // this screen by that one tag.
        OkGo.<String>post(ApiUrls.loginWithPwdUrl)
                .tag(loginView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(loginView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which OkGo calls after
                        // either onSuccess or onError, so it never stays open after a reply or a
                        // failure.
                        loginView.showProgress(loginView.getContext().getString(R.string.dialog_content_login));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        // An anonymous TypeToken subclass keeps the full generic type
                        // Resp<LoginModel> at runtime, so Gson builds a LoginModel for the data
                        // field instead of a generic map.
                        Type type = new TypeToken<Resp<LoginModel>>() {
                        }.getType();
                        Resp<LoginModel> result = gson.fromJson(response.body(), type);
                        LoginModel loginModel = result.getData();
                        // The session is stored through login first, so onLoginSuccess runs only
                        // after login has returned.
                        AccountManager.login(loginView.getContext(), loginModel);
                        // Saves the typed account under key "account" in the preferences file
                        // named "account", replacing any earlier value; only password and code
                        // sign-in write it.
                        SPUtils.getInstance("account").put("account", account);
                        // Analytics run only when the reply carries user info: the profile sign-in
                        // is tied to the user id, then one "login" event is sent.
                        if (loginModel.getUserInfo() != null) {
                            MobclickAgent.onProfileSignIn(loginModel.getUserInfo().getId());
                            // The event label depends on the stored phone number: "13800000000"
                            // gives "phone", while an empty or null number gives "email".
                            if (!TextUtils.isEmpty(loginModel.getUserInfo().getPhoneNumber())) {
                                MobclickAgent.onEvent(loginView.getContext(), "login", "phone");
                            } else {
                                MobclickAgent.onEvent(loginView.getContext(), "login", "email");
                            }
                        }
                        // Called last, so the view sees the session already stored and the
                        // analytics already sent.
                        loginView.onLoginSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loginView.hideProgress();
                    }
                });
    }

    @Override
    public void loginWithWeChat(String code) {
        Map<String, Object> params = new HashMap<>();
        // The only field sent is the WeChat authorization code, as {"code": code}.
        params.put("code", code);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.loginWithWxUrl)
                .tag(loginView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(loginView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loginView.showProgress(loginView.getContext().getString(R.string.dialog_content_wxlogin));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<LoginModel>>() {
                        }.getType();
                        Resp<LoginModel> result = gson.fromJson(response.body(), type);
                        LoginModel loginModel = result.getData();
                        // Unlike password sign-in, this path stores the session but saves no
                        // account name and sends no analytics.
                        AccountManager.login(loginView.getContext(), loginModel);
                        loginView.onLoginSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loginView.hideProgress();
                    }
                });
    }

    @Override
    public void loginWithCode(final String account, String code, String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // The captcha code typed by the user and the key the server issued for it are both
        // required by this endpoint.
        params.put("captcha_code", code);
        params.put("captcha_key", key);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.loginWithCaptchaUrl)
                .tag(loginCodeView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(loginCodeView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Same dialog text as password sign-in; hidden again in onFinish.
                        loginCodeView.showProgress(loginCodeView.getContext().getString(R.string.dialog_content_login));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<LoginModel>>() {
                        }.getType();
                        Resp<LoginModel> result = gson.fromJson(response.body(), type);
                        LoginModel loginModel = result.getData();
                        AccountManager.login(loginCodeView.getContext(), loginModel);
                        SPUtils.getInstance("account").put("account", account);
                        // This view has its own success callback, separate from onLoginSuccess.
                        loginCodeView.onCodeLoginSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loginCodeView.hideProgress();
                    }
                });
    }

    @Override
    public void requestCode() {
        Map<String, Object> params = new HashMap<>();
        // Scene 2 marks a login request; sendCodeWithTicket sends the same value.
        params.put("scene", 2);
        JSONObject jsonObject = new JSONObject(params);
        // No onStart or onFinish override here, so no progress dialog is shown while the
        // verification URL loads.
        OkGo.<String>post(ApiUrls.iframeQueryUrl)
                .tag(loginCodeView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(loginCodeView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<JSUrlModel>>() {
                        }.getType();

                        Resp<JSUrlModel> result = gson.fromJson(response.body(), type);
                        JSUrlModel jsUrlModel = result.getData();
                        // The URL from the reply is opened by the view as a verification popup.
                        loginCodeView.showVerifyPopup(jsUrlModel.getUrl());
                    }
                });
    }

    @Override
    public void sendCodeWithTicket(String account, String ticket,String channel) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("scene", 2);
        params.put("ticket", ticket);
        JSONObject jsonObject = new JSONObject(params);
        // The endpoint depends on channel, which ApiUrls.captchaSendUrl turns into the full URL.
        OkGo.<String>post(ApiUrls.captchaSendUrl(channel))
                .tag(loginCodeView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(loginCodeView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The countdown starts as soon as the request begins, before any reply, so
                        // the onError override stops it again.
                        loginCodeView.startCountdown();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<Resp<VCodeModel>>() {
                        }.getType();
                        Resp<VCodeModel> result = gson.fromJson(response.body(), type);
                        VCodeModel codeModel = result.getData();
                        // The key from the reply goes to the view, which must keep it to send
                        // later as captcha_key.
                        loginCodeView.onCodeSent(codeModel.getKey());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Stops the countdown started in onStart, so the user can request a new
                        // code after a failed send.
                        loginCodeView.stopCountdown();
                    }
                });
    }
}
