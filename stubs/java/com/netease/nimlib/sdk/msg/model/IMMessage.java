// Stand-in for NIM SDK's IMMessage (members the app and this stand-in's chat screen read).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgDirectionEnum getDirect();

    String getContent();

    void setContent(String content);

    void setStatus(MsgStatusEnum status);

    MsgAttachment getAttachment();

    long getTime();
}
