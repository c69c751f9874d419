// Stand-in for NIM SDK's message store: per-account histories in memory; a sent P2P message is delivered to its receiver as an unread copy whose attachment went through toJson(false) and the registered parser.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MsgStore implements MsgService {
    public static final MsgStore INSTANCE = new MsgStore();

    private final Map<String, List<IMMessage>> histories = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private MsgAttachmentParser parser;

    private List<IMMessage> history(String account) {
        String key = account == null ? "" : account;
        List<IMMessage> list = histories.get(key);
        if (list == null) {
            list = new ArrayList<>();
            histories.put(key, list);
        }
        return list;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        history(NIMClient.getCurrentAccount()).add(message);
        changed();
        return DoneFuture.success(null);
    }

    /**
     * Unlike the NIM SDK, which sends the message to the server and reports the outcome later,
     * this stub marks it successful at once, ignores the resend flag and, for P2P, appends an
     * unread copy to the receiver's in-memory history.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        MessageImpl sent = (MessageImpl) message;
        sent.setStatus(MsgStatusEnum.success);
        List<IMMessage> own = history(NIMClient.getCurrentAccount());
        if (!own.contains(sent)) {
            own.add(sent);
        }
        if (sent.sessionType == SessionTypeEnum.P2P && sent.fromAccount != null) {
            MsgAttachment attachment = sent.attachment;
            if (attachment != null && parser != null) {
                attachment = parser.parse(attachment.toJson(false));
            }
            MessageImpl received = new MessageImpl(sent.fromAccount, SessionTypeEnum.P2P, sent.fromAccount,
                    MsgDirectionEnum.In, sent.content, attachment);
            received.time = sent.time;
            received.status = MsgStatusEnum.success;
            received.unread = true;
            history(sent.sessionId).add(received);
        }
        changed();
        return DoneFuture.success(null);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        history(NIMClient.getCurrentAccount()).remove(message);
        changed();
    }

    /** The logged-in account's messages of one session, oldest first. */
    public List<IMMessage> queryMessages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : history(NIMClient.getCurrentAccount())) {
            if (m.getSessionType() == sessionType && Objects.equals(m.getSessionId(), sessionId)) {
                result.add(m);
            }
        }
        return result;
    }

    /** The logged-in account's sessions, latest message first. */
    public List<RecentContact> queryRecentContacts() {
        Map<String, Recent> recents = new LinkedHashMap<>();
        for (IMMessage m : history(NIMClient.getCurrentAccount())) {
            String key = m.getSessionType() + "/" + m.getSessionId();
            Recent recent = recents.remove(key);
            if (recent == null) {
                recent = new Recent();
            }
            recent.last = m;
            if (((MessageImpl) m).unread) {
                recent.unread++;
            }
            recents.put(key, recent);
        }
        List<RecentContact> result = new ArrayList<RecentContact>(recents.values());
        Collections.reverse(result);
        return result;
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact recent : queryRecentContacts()) {
            count += recent.getUnreadCount();
        }
        return count;
    }

    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        for (IMMessage m : queryMessages(sessionId, sessionType)) {
            ((MessageImpl) m).unread = false;
        }
        changed();
    }

    /** Runs the observer after every change of the store or of the logged-in account. */
    public void observe(Runnable observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void changed() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    private static class Recent implements RecentContact {
        IMMessage last;
        int unread;

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
