/*
 * Turns custom-message JSON of the form {"type": int, "data": {...}} into attachment objects, and
 * builds that same envelope for sending. parse reads the type, picks the matching CustomAttachment
 * subclass, then hands it the "data" object through fromJson. packData is the reverse and is what
 * CustomAttachment.toJson calls. An unknown type makes parse return null, and so does any
 * exception, such as malformed JSON or a missing "type" failing to unbox to int.
 */
package com.dorbelia.nim.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

//自定义消息解析器，开发者可以根据自身需求自行解析
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type){
                case CustomAttachmentType.QuoteToInquiryInfo:
                    attachment = new InquiryAttachment(type);
                    break;
                case CustomAttachmentType.QuoteToInquiryInfoLocal:
                    attachment = new InquiryLocalAttachment(type);
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With no data the "data" key is left out, so parsing this envelope back gives fromJson a
        // null and the subclass fields stay unset.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
