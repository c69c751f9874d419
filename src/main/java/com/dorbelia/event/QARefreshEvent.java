package com.dorbelia.event;

/**
 * 问答完成后刷新事件
 */
public class QARefreshEvent {

}
