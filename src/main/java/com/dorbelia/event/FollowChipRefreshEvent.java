package com.dorbelia.event;

/**
 * 关注芯片界面刷新事件
 */
public class FollowChipRefreshEvent {

}
