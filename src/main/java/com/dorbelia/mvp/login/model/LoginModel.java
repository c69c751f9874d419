// The app's login/register response model: the tokens Account(LoginModel)
// stores and the signed-in user.
package com.dorbelia.mvp.login.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.User;

public class LoginModel {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * expiresIn is a long and is 0 when the key is missing.
     */
    @SerializedName("expires_in")
    private long expiresIn;
    /**
     * A token separate from accessToken, read from nim_token.
     */
    @SerializedName("nim_token")
    private String nimToken;
    @SerializedName("user_info")
    private User userInfo;

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public long getExpiresIn() { return expiresIn; }
    public String getNimToken() { return nimToken; }
    public User getUserInfo() { return userInfo; }
}
