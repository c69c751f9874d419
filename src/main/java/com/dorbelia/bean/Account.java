// The app's greenDAO entity behind table ACCOUNT (see dao/AccountDao): the
// signed-in user's profile and tokens, kept in the single row with key 1.
package com.dorbelia.bean;

import com.dorbelia.mvp.login.model.LoginModel;

import java.util.List;

/**
 * Holds two kinds of state: the profile fields, which update fills from a User and getUser turns
 * back into one, and the login fields id, accessToken, refreshToken, expiresIn and nimToken, which
 * only the constructors set and neither update nor getUser touches. Lists and nested objects pass
 * by reference both ways and are not copied.
 */
public class Account {
    /**
     * Boxed, so it may be null; the login constructor always sets 1. It is the row key, kept apart
     * from userId, which holds the server's user id (User.id).
     */
    private Long id;
    private String userId;
    private String screenName;
    private String avatar;
    private String phoneNumber;
    /**
     * Primitive, so a login answer without user info leaves it 0 rather than null.
     */
    private int gender;
    private String company;
    private String position;
    private String email;
    private String email0;
    /**
     * The three counts are text, copied to and from User as strings with no parsing, so any of
     * them can be null.
     */
    private String inquiryCount;
    private String quoteCount;
    private String materialCount;
    /**
     * Set only by the constructors; update leaves it alone, so refreshing the profile keeps the
     * value that came with the login.
     */
    private String nimToken;
    private boolean isSetPwd;
    private List<User.Tag> tags;
    private User.Settings settings;
    private User.BL bl;
    private UserProperty property;
    private String personalMessage;
    private String cover;
    private String accessToken;
    private String refreshToken;
    /**
     * Copied from LoginModel unchanged; no unit conversion or expiry moment is worked out here.
     */
    private long expiresIn;

    /** All columns in ACCOUNT order, as AccountDao.readEntity builds it. */
    public Account(Long id, String userId, String screenName, String avatar, String phoneNumber,
            int gender, String company, String position, String email, String email0,
            String inquiryCount, String quoteCount, String materialCount, String nimToken,
            boolean isSetPwd, List<User.Tag> tags, User.Settings settings, User.BL bl,
            UserProperty property, String personalMessage, String cover, String accessToken,
            String refreshToken, long expiresIn) {
        // Stores each argument as given, without null checks; because most parameters are Strings,
        // two swapped arguments would still compile and would only show up as wrong data.
        this.id = id;
        this.userId = userId;
        this.screenName = screenName;
        this.avatar = avatar;
        this.phoneNumber = phoneNumber;
        this.gender = gender;
        this.company = company;
        this.position = position;
        this.email = email;
        this.email0 = email0;
        this.inquiryCount = inquiryCount;
        this.quoteCount = quoteCount;
        this.materialCount = materialCount;
        this.nimToken = nimToken;
        this.isSetPwd = isSetPwd;
        this.tags = tags;
        this.settings = settings;
        this.bl = bl;
        this.property = property;
        this.personalMessage = personalMessage;
        this.cover = cover;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    /** A fresh login: id 1 is the only row MPApplication loads at startup. */
    public Account(LoginModel model) {
        // Every account built from a login gets the same key 1, whoever signs in.
        this.id = 1L;
        this.accessToken = model.getAccessToken();
        this.refreshToken = model.getRefreshToken();
        this.expiresIn = model.getExpiresIn();
        this.nimToken = model.getNimToken();
        // Without userInfo the profile fields keep their Java defaults: null strings and lists,
        // gender 0 and isSetPwd false.
        if (model.getUserInfo() != null) {
            update(model.getUserInfo());
        }
    }

    /** Copies the profile fields of a user fetched from the server; tokens stay as they are. */
    public void update(User user) {
        // Overwrites all nineteen profile fields unconditionally, so a User with a null field
        // clears the stored value instead of keeping it; id, the tokens, expiresIn and nimToken
        // are untouched. user must not be null, as its fields are read directly.
        userId = user.id;
        screenName = user.screenName;
        avatar = user.avatar;
        phoneNumber = user.phoneNumber;
        gender = user.gender;
        company = user.company;
        position = user.position;
        email = user.email;
        email0 = user.email0;
        inquiryCount = user.inquiryCount;
        quoteCount = user.quoteCount;
        materialCount = user.materialCount;
        isSetPwd = user.isSetPwd;
        tags = user.tags;
        settings = user.settings;
        bl = user.bl;
        property = user.property;
        personalMessage = user.personalMessage;
        cover = user.cover;
    }

    /** The stored profile as a User. */
    public User getUser() {
        // Builds a new User on each call from the same nineteen fields update writes, with userId
        // going to user.id; tags, settings, bl and property are the account's own objects, so
        // changing the contents of the returned user's tag list also changes this account's.
        User user = new User();
        user.id = userId;
        user.screenName = screenName;
        user.avatar = avatar;
        user.phoneNumber = phoneNumber;
        user.gender = gender;
        user.company = company;
        user.position = position;
        user.email = email;
        user.email0 = email0;
        user.inquiryCount = inquiryCount;
        user.quoteCount = quoteCount;
        user.materialCount = materialCount;
        user.isSetPwd = isSetPwd;
        user.tags = tags;
        user.settings = settings;
        user.bl = bl;
        user.property = property;
        user.personalMessage = personalMessage;
        user.cover = cover;
        return user;
    }

    /**
     * Plain accessors; a setter changes only this in-memory object, and the boolean getter is
     * named getIsSetPwd after the field.
     */
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getScreenName() { return screenName; }
    public void setScreenName(String screenName) { this.screenName = screenName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getEmail0() { return email0; }
    public void setEmail0(String email0) { this.email0 = email0; }
    public String getInquiryCount() { return inquiryCount; }
    public void setInquiryCount(String inquiryCount) { this.inquiryCount = inquiryCount; }
    public String getQuoteCount() { return quoteCount; }
    public void setQuoteCount(String quoteCount) { this.quoteCount = quoteCount; }
    public String getMaterialCount() { return materialCount; }
    public void setMaterialCount(String materialCount) { this.materialCount = materialCount; }
    public String getNimToken() { return nimToken; }
    public void setNimToken(String nimToken) { this.nimToken = nimToken; }
    public boolean getIsSetPwd() { return isSetPwd; }
    public void setIsSetPwd(boolean isSetPwd) { this.isSetPwd = isSetPwd; }
    public List<User.Tag> getTags() { return tags; }
    public void setTags(List<User.Tag> tags) { this.tags = tags; }
    public User.Settings getSettings() { return settings; }
    public void setSettings(User.Settings settings) { this.settings = settings; }
    public User.BL getBl() { return bl; }
    public void setBl(User.BL bl) { this.bl = bl; }
    public UserProperty getProperty() { return property; }
    public void setProperty(UserProperty property) { this.property = property; }
    public String getPersonalMessage() { return personalMessage; }
    public void setPersonalMessage(String personalMessage) { this.personalMessage = personalMessage; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public long getExpiresIn() { return expiresIn; }
    public void setExpiresIn(long expiresIn) { this.expiresIn = expiresIn; }
}
