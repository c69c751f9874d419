/*
 * Carries one quote-to-inquiry record inside a sendable custom message. parseData copies the
 * "data" object's fields into a new QuoteToInquiryInfo, and packData writes the same keys back, so
 * a parse and pack round trip keeps the key set. MsgViewHolderInquiry reads the result through
 * getValue.
 */
package com.dorbelia.nim.attachment;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.dorbelia.bean.QuoteToInquiryInfo;
import com.dorbelia.bean.User;

public class InquiryAttachment extends CustomAttachment {
    private QuoteToInquiryInfo value;

    public InquiryAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        value = new QuoteToInquiryInfo();
        // getIntValue, getLongValue and getDoubleValue give 0 and getString gives null for an
        // absent key, so missing fields become defaults instead of throwing.
        value.setInquiryId(data.getIntValue("inquiry_id"));
        value.setPackageX(data.getString("package"));
        value.setQuoteId(data.getIntValue("quote_id"));
        JSONObject userJSON = data.getJSONObject("user");
        // Without a "user" the user stays null, which the view holder shows as empty.
        String userJSONString = userJSON == null ? null : userJSON.toJSONString();
        // This Gson instance fills only User fields marked @Expose; all other fields keep their
        // defaults.
        User user = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(userJSONString, User.class);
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
        // Needs value set by parseData first; a freshly constructed instance still has value null.
        JSONObject data = new JSONObject();
        data.put("inquiry_id", value.getInquiryId());
        data.put("package", value.getPackageX());
        data.put("quote_id", value.getQuoteId());
        // The User is stored as a Java object, and fastjson converts it when the envelope is
        // turned into a string.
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
