// The app's model of the captcha page reply: the URL of the verification
// page shown before a code is sent.
package com.dorbelia.mvp.login.model;

public class JSUrlModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
