// The app's model of the "code sent" reply: the key sent back later as
// captcha_key.
package com.dorbelia.mvp.login.model;

public class VCodeModel {
    private String key;

    public String getKey() {
        return key;
    }
}
