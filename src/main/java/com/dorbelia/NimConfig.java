/*
 * Builds the option objects that MPApplication passes to the IM SDK and its UI kit, plus the
 * chat-list customization and login credentials. The SDK and the UI kit both store their data
 * under the same "/nim" folder inside the directory chosen by getStorageRoot. loginInfo reads
 * MPApplication.account, so it returns credentials only after the account has been loaded.
 */
package com.dorbelia;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.nim.attachment.CustomAttachmentType;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.IOException;

public class NimConfig {
    // 配置SDK
    public static SDKOptions sdkOptions(Application application) {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.notificationSound = null;
        options.asyncInitSDK = true;
        options.statusBarNotificationConfig = config;
        // 配置保存图片，文件，log等数据的目录
        String sdkPath = getStorageRoot(application) + "/nim";
        options.sdkStorageRootPath = sdkPath;
        options.preloadAttach = true;
        // Half the screen width, for example 540 px on a 1080 px wide screen.
        options.thumbnailSize = ScreenUtils.getScreenWidth() / 2;
        // Each callback returns null, so the app supplies no user info, display name or avatar for
        // notifications.
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
                return null;
            }

        };
        return options;
    }

    public static UIKitOptions uiKitOptions(Application application) {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等内容存储路径
        String appCacheDir = getStorageRoot(application) + "/nim";
        options.appCacheDir = appCacheDir;
        options.aitEnable = false;
        options.aitTeamMember = false;
        options.shouldHandleReceipt = false;
        return options;
    }

    // config recent contact
    public static RecentCustomization recentCustomization(final Context context) {
        return new DefaultRecentCustomization() {
            @Override
            public String getDefaultDigest(RecentContact recent) {
                if (recent.getAttachment() != null) {
                    // Serializes the attachment to JSON and reads its "type"; fastjson's
                    // getIntValue gives 0 when the key is missing, so such attachments fall
                    // through to the default digest.
                    JSONObject object = JSON.parseObject(recent.getAttachment().toJson(false));
                    int type = object.getIntValue("type");
                    // Both quote attachment types, the remote and the local one, show the same
                    // fixed summary text in the recent-contacts list.
                    if (type == CustomAttachmentType.QuoteToInquiryInfo || type == CustomAttachmentType.QuoteToInquiryInfoLocal) {
                        return context.getString(R.string.quote_info);
                    }
                }
                return super.getDefaultDigest(recent);    // 普通消息类型摘要
            }
        };
    }

    public static LoginInfo loginInfo() {
        // Returns null when nobody is logged in.
        if (MPApplication.account == null) {
            return null;
        } else {
            return new LoginInfo(MPApplication.account.getUserId(), MPApplication.account.getNimToken());
        }
    }

    /**
     * Prefers the canonical path of the external cache dir. It falls back to the external storage
     * root plus the package name when that dir is null, when resolving it throws, or when the path
     * is empty. For example, "<external storage>/com.dorbelia", to which callers append "/nim".
     */
    private static String getStorageRoot(Context context) {
        String storageRootPath = null;
        try {
            storageRootPath = context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" + context.getPackageName() : storageRootPath;
    }
}
