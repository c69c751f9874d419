// Stand-in for NIM SDK's MsgAttachment: a message attachment and its wire JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
