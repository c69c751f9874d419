/*
 * Starts and ends a user session across every service the app signs into. login saves the account
 * with greenDAO and keeps it in MPApplication.account. It then adds a Bearer Authorization header
 * to all OkGo requests, registers the user id as the JPush alias, and logs into NIM through both
 * the SDK and UIKit. logout undoes each of these steps in the same order. updateUser merges
 * changes into the in-memory account and saves it again.
 */
package com.dorbelia.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.dorbelia.MPApplication;
import com.dorbelia.bean.Account;
import com.dorbelia.bean.User;
import com.dorbelia.mvp.login.model.LoginModel;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class AccountManager {

    /**
     * MPApplication.account is set here and cleared in logout; updateUser depends on it being
     * non-null.
     */
    public static void login(Context context, LoginModel model){
        // 保存用户信息到本地数据库
        Account account = new Account(model);
        // insertOrReplace overwrites the stored row for the same key, so logging in again does not
        // create a duplicate account.
        MPApplication.getDaoSession().getAccountDao().insertOrReplace(account);
        MPApplication.account = account;
        // 设置OKGO默认请求头
        OkGo.getInstance().addCommonHeaders(new HttpHeaders("Authorization", "Bearer "+account.getAccessToken()));
        // 极光推送注册别名
        JPushInterface.setAlias(context, 0, account.getUserId());
        // NIM登录
        NIMClient.getService(AuthService.class).login(new LoginInfo(account.getUserId(), account.getNimToken()));
        // NIM登录UIKit
        NimUIKit.login(new LoginInfo(account.getUserId(), account.getNimToken()), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // Success is cast to LoginInfo and passed to the empty onLoginInfo. Failure and
                // exception do nothing, so login returns without waiting for or reporting the NIM
                // result.
                onLoginInfo((LoginInfo) param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

            public void onLoginInfo(LoginInfo info) {
            }
        });
    }

    public static void logout(Context context){
        // 清除数据库数据
        MPApplication.getDaoSession().getAccountDao().deleteAll();
        // Once the header is removed, later OkGo requests go out without credentials.
        MPApplication.account = null;
        // 清除OKGO默认请求头
        OkGo.getInstance().getCommonHeaders().remove("Authorization");
        // 极光推送取消别名
        JPushInterface.deleteAlias(context, 0);
        // NIM退出登录
        NIMClient.getService(AuthService.class).logout();
        // Both NIM sessions, SDK and UIKit, are closed, matching the two logins.
        NimUIKit.logout();
    }

    /**
     * Only valid while logged in: after logout, MPApplication.account is null.
     */
    public static void updateUser(User user){
        MPApplication.account.update(user);
        // The same mutated object is persisted, so the database and memory hold equal values.
        MPApplication.getDaoSession().getAccountDao().insertOrReplace(MPApplication.account);
    }
}
