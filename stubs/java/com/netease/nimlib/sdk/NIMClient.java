// Stand-in for NIM SDK's NIMClient: in-process services; a login with account and token succeeds.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgStore;

public class NIMClient {
    private static String account;
    private static SDKOptions options;
    private static boolean notification = true;

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                return DoneFuture.failed(302);
            }
            account = info.getAccount();
            MsgStore.INSTANCE.changed();
            return DoneFuture.success(info);
        }

        @Override
        public void logout() {
            account = null;
            MsgStore.INSTANCE.changed();
        }
    };

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (info != null) {
            AUTH.login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        }
        if (clazz == MsgService.class) {
            return (T) MsgStore.INSTANCE;
        }
        // Only AuthService and MsgService are served here, so any other service class gives null,
        // unlike the SDK, which also serves others such as TeamService.
        return null;
    }

    public static void toggleNotification(boolean on) {
        notification = on;
    }

    public static String getCurrentAccount() {
        return account;
    }
}
