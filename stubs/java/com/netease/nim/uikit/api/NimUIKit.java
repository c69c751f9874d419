// Stand-in for NIM UI kit's NimUIKit: login, registrations, and opening the stand-in chat screen.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class NimUIKit {
    private static final List<Class<? extends MsgAttachment>> attachmentTypes = new ArrayList<>();
    private static final List<Class<? extends MsgViewHolderBase>> viewHolders = new ArrayList<>();
    private static RecentCustomization recentCustomization = new DefaultRecentCustomization();
    private static SessionEventListener sessionListener;
    private static UIKitOptions options;

    /**
     * The context is ignored here and only the options are kept, whereas the kit's own init also
     * uses the context to set up its state.
     */
    public static void init(Context context, UIKitOptions uiKitOptions) {
        options = uiKitOptions;
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(callback);
        return future;
    }

    public static void logout() {
        // The kit keeps no per-account cache; AuthService.logout has already cleared the account.
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        attachmentTypes.add(attach);
        viewHolders.add(viewHolder);
    }

    /** 0 for a message without a registered view holder, else 1 + the registration's index. */
    public static int getViewHolderType(MsgAttachment attachment) {
        return attachment == null ? 0 : attachmentTypes.indexOf(attachment.getClass()) + 1;
    }

    public static Class<? extends MsgViewHolderBase> getViewHolder(int viewType) {
        return viewHolders.get(viewType - 1);
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void startP2PSession(Context context, String account) {
        startSession(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String tid) {
        startSession(context, tid, SessionTypeEnum.Team);
    }

    /**
     * Both session kinds open the one MessageActivity here, told apart only by the type extra,
     * while the kit opens separate P2P and team chat screens.
     */
    private static void startSession(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(MessageActivity.EXTRA_ACCOUNT, sessionId);
        intent.putExtra(MessageActivity.EXTRA_TYPE, sessionType.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
