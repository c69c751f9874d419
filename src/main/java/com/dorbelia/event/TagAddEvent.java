/*
 * Event object carrying one user tag in a public field.
 */
package com.dorbelia.event;

import com.dorbelia.bean.User;

/**
 * 标签添加事件
 */

public class TagAddEvent {

    public User.Tag tag;

    public TagAddEvent(User.Tag tag) {
        this.tag = tag;
    }
}
