// The app's user bean: the server's user object (Gson), also written into
// IM attachments by fastjson and read back by Gson with only @Expose fields (see InquiryAttachment).
package com.dorbelia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {
    /**
     * id is a String here, unlike the int ids of Quote and Reward.
     */
    @Expose String id;
    @Expose @SerializedName("screen_name") @JSONField(name = "screen_name") String screenName;
    @Expose String avatar;
    @Expose String cover;
    /**
     * gender is an int and is 0 when the key is absent.
     */
    @Expose int gender;
    @Expose String company;
    @Expose String position;
    @Expose @SerializedName("phone_number") @JSONField(name = "phone_number") String phoneNumber;
    @Expose String email;
    /**
     * email0 has no name annotation, so both libraries use the key email0 as it stands.
     */
    @Expose String email0;
    @Expose @SerializedName("personal_message") @JSONField(name = "personal_message") String personalMessage;
    /**
     * The three counts arrive as Strings; parse them before doing arithmetic or comparing them as
     * numbers.
     */
    @Expose @SerializedName("inquiry_count") @JSONField(name = "inquiry_count") String inquiryCount;
    @Expose @SerializedName("quote_count") @JSONField(name = "quote_count") String quoteCount;
    @Expose @SerializedName("material_count") @JSONField(name = "material_count") String materialCount;
    /**
     * isSetPwd is read from is_set_pwd and is false when the key is absent.
     */
    @Expose @SerializedName("is_set_pwd") @JSONField(name = "is_set_pwd") boolean isSetPwd;
    /**
     * tags, settings, bl and property are nested objects, each null when the reply omits it.
     */
    @Expose List<Tag> tags;
    @Expose Settings settings;
    @Expose BL bl;
    @Expose UserProperty property;

    public String getId() { return id; }
    public String getScreenName() { return screenName; }
    public String getAvatar() { return avatar; }
    public String getCover() { return cover; }
    public String getCompany() { return company; }
    public String getPosition() { return position; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getEmail() { return email; }
    // fastjson writes a user into IM cards by its getters: these three keep gender, email0 and tags there.
    public int getGender() { return gender; }
    public String getEmail0() { return email0; }
    public List<Tag> getTags() { return tags; }
    public String getPersonalMessage() { return personalMessage; }
    public String getInquiryCount() { return inquiryCount; }
    public String getQuoteCount() { return quoteCount; }
    public String getMaterialCount() { return materialCount; }
    public boolean isSetPwd() { return isSetPwd; }
    public Settings getSettings() { return settings; }
    public BL getBl() { return bl; }
    public UserProperty getProperty() { return property; }

    /**
     * Tag is the only nested type here with setters, so its entries can also be built in code.
     */
    public static class Tag {
        @Expose private String color;
        @Expose private String value;

        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    /**
     * nim needs no name annotation because its key equals the field name; the other five switches
     * map snake_case keys.
     */
    public static class Settings {
        @Expose private boolean nim;
        @Expose @SerializedName("push_new_inquiry") @JSONField(name = "push_new_inquiry") private boolean pushNewInquiry;
        @Expose @SerializedName("push_new_quote") @JSONField(name = "push_new_quote") private boolean pushNewQuote;
        @Expose @SerializedName("sms_new_inquiry") @JSONField(name = "sms_new_inquiry") private boolean smsNewInquiry;
        @Expose @SerializedName("sms_new_quote") @JSONField(name = "sms_new_quote") private boolean smsNewQuote;
        @Expose @SerializedName("hide_phone_number") @JSONField(name = "hide_phone_number") private boolean hidePhoneNumber;

        public boolean isNim() { return nim; }
        public boolean isPushNewInquiry() { return pushNewInquiry; }
        public boolean isPushNewQuote() { return pushNewQuote; }
        public boolean isSmsNewInquiry() { return smsNewInquiry; }
        public boolean isSmsNewQuote() { return smsNewQuote; }
        public boolean isHidePhoneNumber() { return hidePhoneNumber; }
    }

    /** Blacklist flags of the viewer towards this user. */
    public static class BL {
        /**
         * Both flags default to false when their keys are missing inside bl; bl itself is null
         * when the user has no bl key.
         */
        @Expose @SerializedName("reject_quote") @JSONField(name = "reject_quote") private boolean rejectQuote;
        @Expose @SerializedName("reject_inquiry") @JSONField(name = "reject_inquiry") private boolean rejectInquiry;

        public boolean isRejectQuote() { return rejectQuote; }
        public boolean isRejectInquiry() { return rejectInquiry; }
    }
}
