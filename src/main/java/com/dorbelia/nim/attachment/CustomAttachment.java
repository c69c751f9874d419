/*
 * Base for the custom attachments: it keeps the type code and sends parsing and packing to
 * subclass hooks, so every subclass is serialized inside the same type/data envelope. fromJson
 * skips parseData on null data, leaving subclass state unset.
 */
package com.dorbelia.nim.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    //子类需要解析附加内容。
    protected abstract void parseData(JSONObject data);

    //子类需要实现的组包逻辑
    protected abstract JSONObject packData();
}
