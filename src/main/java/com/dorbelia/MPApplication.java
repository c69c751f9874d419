/*
 * Sets up the app's SDKs and shared singletons once per process at startup. The IM client is
 * initialized in every process, while toasts, the local database, the saved account, image
 * options, HTTP, WeChat, push, the IM UI and analytics are set up only when the current process is
 * the main one. The order inside the main-process branch matters: the account is loaded from the
 * database first, because the HTTP headers, push alias, IM login, notification switch and
 * analytics sign-in all read the static account. The static fields hold the results for the rest
 * of the app.
 */
package com.dorbelia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.dorbelia.bean.Account;
import com.dorbelia.dao.DaoMaster;
import com.dorbelia.dao.DaoSession;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.nim.attachment.CustomAttachParser;
import com.dorbelia.nim.attachment.InquiryAttachment;
import com.dorbelia.nim.attachment.InquiryLocalAttachment;
import com.dorbelia.nim.viewholder.MsgViewHolderInquiry;
import com.dorbelia.nim.viewholder.MsgViewHolderInquiryLocal;
import com.dorbelia.utils.MigrationHelper;
import com.dorbelia.utils.MySQLiteOpenHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

public class MPApplication extends Application {
    /**
     * Set by initDatabase, so it stays null in non-main processes and until onCreate has run.
     */
    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The single stored account, or null when nothing is saved; later init steps treat null as
     * logged out and skip their user-specific setup.
     */
    public static Account account;

    private static MPApplication instance;
    private static IWXAPI wxApi;
    /**
     * Shared avatar-loading options for image requests; null outside the main process.
     */
    public static RequestOptions requestOptions;


    @Override
    public void onCreate() {
        // Configures the statistics SDK before super.onCreate so it is in place before anything
        // else starts.
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        super.onCreate();
        instance = this;
        // Runs before the main-process check, so the IM client is initialized in every process the
        // app starts.
        initNim();
        // 仅在主进程中初始化
        String mainProcessName = getPackageName();
        // A null process name, when the process list is unavailable or lacks this pid, counts as
        // not the main process and skips all of the setup below.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (processName != null && processName.equals(mainProcessName)) {
            initToast();
            initDatabase();
            loadAccount();
            initImageOptions();
            initNetwork();
            initWeChat();
            initPush();
            initNimUi();
            initUmeng();
        }
    }

    /**
     * Scans the running app processes for the one whose pid matches; returns null when the list is
     * null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initToast() {
        Utils.init(this);
        ToastUtils.setBgColor(ContextCompat.getColor(this, R.color.colorAppTheme));
        ToastUtils.setMsgColor(Color.WHITE);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
    }

    private void initDatabase() {
        MigrationHelper.debug = false;
        // Opens or creates the database file through the custom helper; getWritableDatabase is
        // what actually opens the file, so this step can block on disk I/O.
        SQLiteDatabase db = new MySQLiteOpenHelper(this, "Account.db", null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    private void loadAccount() {
        // Reads the account row with primary key 1, a fixed id for the one saved account; load
        // returns null when that row does not exist.
        account = daoSession.getAccountDao().load(1L);
    }

    private void initImageOptions() {
        // Uses the default avatar both while loading and on failure, and crops the result to a
        // circle.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .error(R.drawable.nim_avatar_default)
                .circleCrop()
                .priority(Priority.HIGH);
    }

    private void initNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Builds the logging interceptor with loggable(false), so it writes nothing.
        LoggingInterceptor logs = new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("request")
                .response("response")
                .tag("NetLog")
                .build();
        builder.addInterceptor(logs);
        //超时时间设置
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);//全局的读取超时时间
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);//全局的写入超时时间
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);//全局的连接超时时间
        //使用数据库保持cookie
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        // Builds the headers once, so they are fixed at startup; the token sent is the one loaded
        // in loadAccount.
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-DeviceID", DeviceUtils.getAndroidID());
        headers.put("X-DeviceInfo", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        headers.put("X-Platform", "Android " + DeviceUtils.getSDKVersionName());
        headers.put("X-ClientInfo", "Android " + AppUtils.getAppVersionName());
        headers.put("X-Fo-SignatureVersion", "1.0");
        headers.put("X-Fo-AppID", DorbeLiaConfig.AppID);
        headers.put("X-Fo-SignatureMethod", "HMAC-SHA1");
        // With no saved account, requests go out without an Authorization header.
        if (MPApplication.account != null) {
            headers.put("Authorization", "Bearer " + MPApplication.account.getAccessToken());
        }
        // Disables caching and retries for every request sent through OkGo and attaches the
        // headers built above to each of them.
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)                           //全局统一缓存模式
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)               //全局统一缓存时间，永不过期
                .setRetryCount(0)           //全局统一超时重连次数
                .addCommonHeaders(headers);      //全局公共头
    }

    private void initWeChat() {
        // Creates the WeChat API with signature checking on and registers the same app id so later
        // WeChat calls can use getWxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Sets the push alias to the user id only for a logged-in account with a non-empty id; the
        // 0 is the sequence number passed to the call.
        if (MPApplication.account != null && !TextUtils.isEmpty(MPApplication.account.getUserId())) {
            JPushInterface.setAlias(this, 0, MPApplication.account.getUserId());
        }
    }

    private void initNim() {
        NIMClient.init(this, NimConfig.loginInfo(), NimConfig.sdkOptions(this));
    }

    private void initNimUi() {
        // 初始化UIKit模块
        NimUIKit.init(this, NimConfig.uiKitOptions(this));
        // Applies the user's saved switch for IM notifications; without settings the SDK default
        // stays.
        if (MPApplication.account != null && MPApplication.account.getSettings() != null) {
            NIMClient.toggleNotification(MPApplication.account.getSettings().isNim());
        }
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Each custom attachment class is tied to the view holder that draws it in the chat list;
        // the parser registered above must turn incoming JSON into these classes first.
        NimUIKit.registerMsgItemViewHolder(InquiryAttachment.class, MsgViewHolderInquiry.class);
        NimUIKit.registerMsgItemViewHolder(InquiryLocalAttachment.class, MsgViewHolderInquiryLocal.class);

        NimUIKit.setRecentCustomization(NimConfig.recentCustomization(this));
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Opens the profile only for received messages, whose sender is the other party;
                // clicks on your own avatar do nothing.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    UserDetailActivity.start(context, message.getFromAccount());
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        });
        // Logs into the IM UI kit with the credentials built from the account loaded earlier in
        // onCreate.
        NimUIKit.login(NimConfig.loginInfo(), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLogin((LoginInfo) o);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }

            public void handleLogin(LoginInfo info) {
            }
        });
    }

    private void initUmeng() {
        // Signs the profile in with the user id only when an account is saved.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //自动页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 统计账号
        if (MPApplication.account != null) {
            MobclickAgent.onProfileSignIn(MPApplication.account.getUserId());
        }
    }
}
