/*
 * Event object carrying a user whose information is to be refreshed.
 */
package com.dorbelia.event;

import com.dorbelia.bean.User;

// 刷新用户信息
public class UserInfoRefreshEvent {

    public User user;

    public UserInfoRefreshEvent(User user) {
        this.user = user;
    }
}
