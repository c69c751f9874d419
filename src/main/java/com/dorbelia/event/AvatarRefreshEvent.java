/*
 * Event object carrying the refreshed avatar's path in a public field.
 */
package com.dorbelia.event;

/**
 * 用户头像刷新事件
 */
public class AvatarRefreshEvent {

    public String avatarPath;

    public AvatarRefreshEvent(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
