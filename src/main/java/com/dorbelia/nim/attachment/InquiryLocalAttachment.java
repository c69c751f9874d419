/*
 * Carries the same quote-to-inquiry record as InquiryAttachment but under the local type code, for
 * a card that has not been sent yet. parseData and packData use the same keys as
 * InquiryAttachment, which lets MsgViewHolderInquiryLocal copy one into the other through JSON.
 * The User is parsed with a plain Gson, and a "user" object is required.
 */
package com.dorbelia.nim.attachment;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dorbelia.bean.QuoteToInquiryInfo;
import com.dorbelia.bean.User;

public class InquiryLocalAttachment extends CustomAttachment {
    private QuoteToInquiryInfo value;

    public InquiryLocalAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        value = new QuoteToInquiryInfo();
        value.setInquiryId(data.getIntValue("inquiry_id"));
        value.setPackageX(data.getString("package"));
        value.setQuoteId(data.getIntValue("quote_id"));
        JSONObject userJSON = data.getJSONObject("user");
        // Without a "user" key this throws; inside CustomAttachParser.parse that is caught and the
        // message gets no attachment.
        String userJSONString = userJSON.toJSONString();
        Gson gson = new Gson();
        // A plain Gson maps every matching field, unlike the @Expose-only parsing in
        // InquiryAttachment.
        User user = gson.fromJson(userJSONString, User.class);
        value.setUser(user);
        value.setQuoteType(data.getIntValue("quote_type"));
        value.setPartNo(data.getString("part_no"));
        value.setQuantity(data.getIntValue("quantity"));
        value.setStockType(data.getIntValue("stock_type"));
        value.setPrice(data.getDoubleValue("price"));
        value.setCurrencyType(data.getString("currency_type"));
        value.setNotes(data.getString("notes"));
        value.setCreatedAt(data.getLongValue("created_at"));
    }

    @Override
    protected JSONObject packData() {
        // Its output, wrapped by toJson, is read back as an InquiryAttachment when the local card
        // is sent, so keys here must match InquiryAttachment.parseData.
        JSONObject data = new JSONObject();
        data.put("inquiry_id", value.getInquiryId());
        data.put("package", value.getPackageX());
        data.put("quote_id", value.getQuoteId());
        data.put("user", value.getUser());
        data.put("quote_type", value.getQuoteType());
        data.put("part_no", value.getPartNo());
        data.put("quantity", value.getQuantity());
        data.put("stock_type", value.getStockType());
        data.put("price", value.getPrice());
        data.put("currency_type", value.getCurrencyType());
        data.put("notes", value.getNotes());
        data.put("created_at", value.getCreatedAt());
        return data;
    }

    public QuoteToInquiryInfo getValue() {
        return value;
    }
}
