package com.dorbelia.event;

/**
 * 清空用料事件
 */

public class MaterialCleanupEvent {

}
