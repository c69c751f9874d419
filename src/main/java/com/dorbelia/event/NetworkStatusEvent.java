package com.dorbelia.event;

/**
 * 网络状态变化事件
 */

public class NetworkStatusEvent {

}
