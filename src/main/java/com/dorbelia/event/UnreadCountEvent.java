/*
 * Event object carrying the unread message count as an int.
 */
package com.dorbelia.event;

/**
 * 未读信息个数事件
 */
public class UnreadCountEvent {

    public int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }
}
