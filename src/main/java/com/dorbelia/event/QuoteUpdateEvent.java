package com.dorbelia.event;

/**
 * 报价更新事件
 */
public class QuoteUpdateEvent {

}
