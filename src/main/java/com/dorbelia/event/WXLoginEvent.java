/*
 * Event object carrying the code string obtained from WeChat login.
 */
package com.dorbelia.event;

/**
 * 微信登录code获取事件
 */
public class WXLoginEvent {

    public String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }
}
