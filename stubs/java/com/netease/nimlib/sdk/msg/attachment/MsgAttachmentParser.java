// Stand-in for NIM SDK's MsgAttachmentParser: turns a received attachment JSON back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
